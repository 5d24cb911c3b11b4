/*
 * OK-button listener for the delete confirmation. It dismisses the dialog first, then passes the
 * RecordFragment, its activity and its root view to GameboardUtils.setPendingAction, along with
 * two null arguments and a zero.
 */
package com.application.gameboard;

import android.view.View;

class DeleteConfirmListener implements View.OnClickListener {
    final DeleteClickListener parent;
    private final NonCancelableDialog dialog;

    DeleteConfirmListener(DeleteClickListener parent, NonCancelableDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog != null)
            this.dialog.dismiss();

        new GameboardUtils().setPendingAction(parent.board.getActivity(), parent.board.rootView, 
				null, null, parent.board, 0);
    }
}
