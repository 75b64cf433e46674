// Stand-in for the PleaseWait dialog library, which is not available here: a plain AlertDialog that shows the title and message it is given.
package com.tashila.pleasewait;

import android.app.AlertDialog;
import android.content.Context;

public class PleaseWaitDialog extends AlertDialog {
    public PleaseWaitDialog(Context context) {
        super(context);
    }
}
