package common;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.design.JRJdk13Compiler;

/**
 * Build step (pom.xml, process-classes): compiles the report designs
 * SOURCE_DIR/*.jrxml into TARGET_DIR/*.jasper, the files ReportLoader loads
 * from the classpath folder report/. JRJdk13Compiler runs the JDK's javac in
 * process, because the default compiler of JasperReports 6.3.1 (ecj) cannot
 * read Java 17 classes; the expressions are compiled against this JVM's class
 * path.
 */
public class ReportCompiler {

    // keeps the quieted logger (javac's warnings on the generated code are logged as INFO)
    private static final Logger LOGGER = Logger.getLogger("net.sf.jasperreports");

    public static void main(String[] args) throws Exception {
        LOGGER.setLevel(Level.WARNING);
        DefaultJasperReportsContext.getInstance().setProperty("net.sf.jasperreports.compiler.java", JRJdk13Compiler.class.getName());
        DefaultJasperReportsContext.getInstance().setProperty("net.sf.jasperreports.compiler.temp.dir", System.getProperty("java.io.tmpdir"));
        File targetDir = new File(args[1]);
        targetDir.mkdirs();
        for (File source : new File(args[0]).listFiles((dir, name) -> name.endsWith(".jrxml"))) {
            File target = new File(targetDir, source.getName().replaceAll("\\.jrxml$", ".jasper"));
            if (target.lastModified() < source.lastModified()) {
                JasperCompileManager.compileReportToFile(source.getPath(), target.getPath());
            }
        }
    }
}
