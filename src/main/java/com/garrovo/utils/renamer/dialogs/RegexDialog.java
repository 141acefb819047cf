package com.garrovo.utils.renamer.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.garrovo.utils.renamer.R;

/**
 * A short help on regular expression syntax, opened from the regex fields of the options screen.
 */
public class RegexDialog extends Dialog {

    public RegexDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.regex_help_title);
        setContentView(R.layout.regex_dialog);
    }
}
