/*
 * Single-choice dialog of three languages. Its preselected row comes from the "lang" key in the
 * private "LANGUAGE" preferences and defaults to English. Tapping a row maps its index to a
 * language code, reports both to the listener, then closes. The class only reads the preference
 * and never writes it.
 */
package us.obtelix.dcs.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import us.obtelix.dcs.R;

public class LanguageSelectionFragment extends DialogFragment {

    private SelectedLanguageListener selectedLanguageListener;
    private AlertDialog alertDialog;

    public void setLanguageSelectionListener(SelectedLanguageListener listener) {
        this.selectedLanguageListener = listener;
    }

    /**
     * The order must match the index-to-code mapping used both for preselection and in the click
     * handler: 0 English, 1 French, 2 Spanish.
     */
    private String[] languages = {" English ", " French ", " Spanish "};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FragmentDialogTheme);
        builder.setTitle("Select Language");

        int value = 0;

        SharedPreferences sharedPreferences = builder.getContext().getSharedPreferences("LANGUAGE", Context.MODE_PRIVATE);
        // Any stored code other than "fr" or "es", including a missing key that yields "en",
        // leaves row 0 selected.
        switch (sharedPreferences.getString("lang", "en")) {
            case "fr":
                value = 1;
                break;
            case "es":
                value = 2;
                break;
        }
        builder.setSingleChoiceItems(languages, value, (dialog, selectedVariant) -> {
            if (selectedLanguageListener != null) {
                // "en" covers index 0. For example, tapping row 2 reports (2, "es").
                String languageCode = "en";
                switch (selectedVariant) {
                    case 1:
                        languageCode = "fr";
                        break;
                    case 2:
                        languageCode = "es";
                        break;
                }
                selectedLanguageListener.selectedLanguage(selectedVariant, languageCode);
            }
            // Dismissal happens even without a listener, so any tap closes the dialog.
            dialog.dismiss();
        });
        alertDialog = builder.create();
        return alertDialog;
    }

    public interface SelectedLanguageListener {
        void selectedLanguage(int value, String language);

    }


}
