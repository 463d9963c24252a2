package LanguageTools.LiveLanguagePackage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Properties;

/**
 * UI texts in the current language.
 * The @LiveLanguageString static String fields of a registered object's class are set from the file
 * "Language/&lt;base name&gt;_&lt;language&gt;.properties" in the working directory (keys "&lt;SimpleClassName&gt;.&lt;FIELD&gt;"),
 * when that file exists; otherwise the texts in the code stay.
 */
public class LiveLanguage
{
	public static final String LANGUAGE_PATH = "Language";

	private static String s_DefaultLanguageFileBaseName = null;

	/**
	 * The current locale (the default locale of the JVM).
	 */
	public static Locale getLocaleActual()
	{
		return Locale.getDefault();
	}

	/**
	 * The language code of the locale, e.g. "en".
	 */
	public static String getLanguage(Locale p_Locale)
	{
		return p_Locale.getLanguage();
	}

	/**
	 * The base name of the language file used for objects registered without one.
	 */
	public static void setDefaultLanguageFileBaseName(String p_BaseName)
	{
		s_DefaultLanguageFileBaseName = p_BaseName;
	}

	/**
	 * Sets the @LiveLanguageString fields of the object's class from the language file
	 * of the base name (null = the default base name) and the current language.
	 */
	public static void addLanguageListener(Object p_Listener, String p_BaseName)
	{
		String stringBaseName = (p_BaseName != null) ? p_BaseName : s_DefaultLanguageFileBaseName;
		if ((p_Listener == null) || (stringBaseName == null))
			return;

		File o_File = new File(LANGUAGE_PATH, stringBaseName + "_" + getLanguage(getLocaleActual()) + ".properties");
		if (!o_File.isFile())
			return;

		Properties o_Properties = new Properties();
		try (Reader o_Reader = new InputStreamReader(new FileInputStream(o_File), StandardCharsets.UTF_8))
		{
			o_Properties.load(o_Reader);
		}
		catch (IOException e)
		{
			System.err.println("LiveLanguage: cannot read " + o_File + ": " + e);
			return;
		}

		Class<?> o_Class = p_Listener.getClass();
		for (Field o_Field : o_Class.getDeclaredFields())
		{
			int intModifiers = o_Field.getModifiers();
			if (!o_Field.isAnnotationPresent(LiveLanguageString.class) || !Modifier.isStatic(intModifiers) || Modifier.isFinal(intModifiers) || (o_Field.getType() != String.class))
				continue;

			String stringText = o_Properties.getProperty(o_Class.getSimpleName() + "." + o_Field.getName());
			if (stringText == null)
				continue;

			try
			{
				o_Field.setAccessible(true);
				o_Field.set(null, stringText);
			}
			catch (Exception e)
			{
				System.err.println("LiveLanguage: cannot set " + o_Field + ": " + e);
			}
		}
	}
}
