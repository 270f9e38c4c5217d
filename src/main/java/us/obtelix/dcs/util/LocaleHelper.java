package us.obtelix.dcs.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Switches the language the app's resources are read in.
 */
public class LocaleHelper {

    /**
     * Makes language ("en", "fr", "es") the default locale and the locale of the context's
     * resources. Views already inflated keep their text; those inflated afterwards, e.g. after
     * recreate(), show the new language.
     */
    @SuppressWarnings("deprecation")
    public static void setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
