/*
 * Clicking the destination clear button empties the to field and the stored destination and
 * refocuses the field. It hides the destination suggestions, the time FAB and the result list,
 * then toggles the keyboard.
 */
package hari.haran.Fragment;

import android.view.View;

class ToMicClearClickListener implements View.OnClickListener
{
    final TrainFragment trainFragment;

    ToMicClearClickListener(TrainFragment trainFragment)
    {
        this.trainFragment = trainFragment;
    }

    @Override
    public void onClick(View view)
    {
        trainFragment.toText.setText("");
        trainFragment.setDestination("");
        trainFragment.toText.requestFocus();
        trainFragment.toContainer.setVisibility(View.GONE);
        // With the destination cleared there is no valid route, so the FAB and any earlier results
        // are hidden.
        if (trainFragment.fabMy != null)
        {
            trainFragment.fabMy.setVisibility(View.GONE);
        }
        if (trainFragment.trainListView != null)
        {
            trainFragment.trainListView.setVisibility(View.GONE);
        }
        trainFragment.toggleKeyboard(trainFragment.toText);
    }
}
