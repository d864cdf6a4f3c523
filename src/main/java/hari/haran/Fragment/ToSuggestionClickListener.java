/*
 * Handles a tap on a destination suggestion, mirroring the origin handler: the stop code fills the
 * to field and the stop name becomes the stored destination. When both ends are non-blank and
 * differ ignoring case, it clears field errors, shows the time FAB and searches from now.
 * Otherwise it refocuses the missing field or warns that both ends match. It ends by calling
 * showKeyboard on the to field and hiding the destination panel.
 */
package hari.haran.Fragment;

import anand.anand.R;

import android.view.View;
import android.widget.Toast;

import java.util.Calendar;

import hari.haran.Classes.Stop;
import hari.haran.RecyclerClickListener;
import hari.haran.adapter.VenueSearchAdapter;

class ToSuggestionClickListener implements RecyclerClickListener
{
    final TrainFragment trainFragment;

    ToSuggestionClickListener(TrainFragment trainFragment)
    {
        this.trainFragment = trainFragment;
    }

    @Override
    public void onItemClick(View view, int position)
    {
        // position refers to the adapter that filterTo installed most recently.
        Stop s = ((VenueSearchAdapter) trainFragment.toList.getAdapter()).getItem(position);
        trainFragment.toText.setText(s.getCode());
        trainFragment.setDestination(s.getName());

        String origin = trainFragment.getOrigin();
        String destn = trainFragment.getDestination();
        // A null, empty or single-space origin sends focus back to the from field rather than the
        // to field.
        if (origin != null && origin.compareToIgnoreCase("") != 0 && origin.compareToIgnoreCase(" ") != 0)
        {
            if (destn != null && destn.compareToIgnoreCase("") != 0 && destn.compareToIgnoreCase(" ") != 0)
            {
                // The comparison is on stop names, ignoring case, so picking the same stop for
                // both ends gives the toast.
                if (origin.compareToIgnoreCase(destn) != 0)
                {
                    trainFragment.toText.setError(null);
                    trainFragment.fromText.setError(null);
                    if (trainFragment.fabMy != null)
                    {
                        trainFragment.fabMy.setVisibility(View.VISIBLE);
                    }

                    Calendar c = Calendar.getInstance();
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minutes = c.get(Calendar.MINUTE);

                    // HHMM integer, e.g. 18:30 gives 1830.
                    int queryTime = hour * 100 + minutes;

                    trainFragment.searchTrains(trainFragment.getOrigin(), trainFragment.getDestination(), queryTime);
                }
                else
                {
                    Toast.makeText(trainFragment.getActivity(), R.string.same_from_to, Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                trainFragment.toText.requestFocus();
            }
        }
        else
        {
            trainFragment.fromText.requestFocus();
        }

        trainFragment.showKeyboard(trainFragment.toText);
        trainFragment.toContainer.setVisibility(View.GONE);
    }
}
