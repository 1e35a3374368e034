/**
 * A setting and its value as text. AppStorage.getSettings loads the values from RMS.
 */
public class SettingOption
{
	/**
	 * The item limit: how many items of a feed are read, "-1" for all.
	 */
	static SettingOption itemLimit = new SettingOption( "-1" );

	private String value;

	SettingOption( String pValue )
	{
		value = pValue;
	}

	/**
	 * The item limit setting.
	 */
	public static SettingOption getItemLimit()
	{
		return itemLimit;
	}

	public String getValue()
	{
		return value;
	}
}
