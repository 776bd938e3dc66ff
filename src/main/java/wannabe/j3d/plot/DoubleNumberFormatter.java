package wannabe.j3d.plot;

import java.text.NumberFormat;

final class DoubleNumberFormatter
{
	/**The class takes care of representing a double value adjusted to 
	 * a certain power of 10.
	 * The power of 10 is supposed to be set externally to this 
	 * class, and be applied to all the formatted numbers.
	 *
	 */

	DoubleNumberFormatter(int power)
	{
		// The formatter is static, so every instance shares it and the last fraction setting wins.
		if ( formatter == null)
		{
			formatter = NumberFormat.getInstance();
		}
		this.power = power;
	}
	
	/** this methods sets a fixed number of fraction digits */
	
	void setFractionDigits(int fractDigits)
	{
		formatter.setMinimumFractionDigits(fractDigits);
		formatter.setMaximumFractionDigits(fractDigits);
	}
	
	String format(double d)
	{
		
		// Value is divided by 10^power; with power 3, 12500 prints as 12.5.
		return formatter.format(power==0 ? d: (d/Math.pow(10.0, power)));
	}
	
	private static NumberFormat formatter = null;
	
	private int power;
}
