/*
 * Converts single-letter codes for Beans Binding, showing "Y" as "Yes" and "N" as "No" (anything
 * else as an empty string), and turning those words back into the chars 'Y', 'N' or a blank.
 */
package converter;

import org.jdesktop.beansbinding.Converter;

public class YesNoConverter extends Converter
{
    @Override
    public Object convertForward(Object arg) 
    {
        if(arg == null)
            return null;
        
        if(arg.toString().equals("Y"))
            return "Yes";
        else if(arg.toString().equals("N"))
            return "No";
        
        return "";
    }
    
    @Override
    public Object convertReverse(Object arg) 
    { 
        if(arg.toString().equals("Yes"))
            return 'Y';
        else if(arg.toString().equals("No"))
            return 'N';
        
        return ' ';
    }
}
