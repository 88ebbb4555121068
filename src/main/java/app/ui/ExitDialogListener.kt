package app.ui

import android.app.Activity
import android.content.DialogInterface

/** The same dialog actions as ConfirmDialogClickListener, by kind: 4 closes the player, 5 resets the profile picker. */
class ExitDialogListener(activity: Activity, kind: Int) : DialogInterface.OnClickListener by ConfirmDialogClickListener(activity, kind)
