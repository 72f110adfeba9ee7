/*
 * Date rendering with hours and minutes added, on a 24-hour clock.
 */
package renderer;

public class DateTimeRenderer extends DateRenderer {

	public DateTimeRenderer() {
		super("MM/dd/yyyy HH:mm");
	}
}
