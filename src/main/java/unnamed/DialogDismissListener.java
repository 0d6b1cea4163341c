/*
 * Click listener for the OK button of the alert built by DialogRunnable; any click simply
 * dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
  final DialogRunnable owner;
  DialogDismissListener( final DialogRunnable owner ) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
