/*
 * Opens TrainActivity for a tapped result row. The row is encoded into a '#'-joined "TrainNo"
 * extra, and the current origin and destination names are added as extras. A row of any other type
 * yields "error", and nothing starts.
 */
package hari.haran.Fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import hari.haran.Activity.TrainActivity;
import hari.haran.Classes.Category;
import hari.haran.Classes.Trip;
import hari.haran.Classes.TripPair;
import hari.haran.RecyclerClickListener;
import hari.haran.adapter.TrainAdapter;

/**
 * Builds the "TrainNo" extra from the clicked item's type. Trip gives its train number, and
 * TripPair gives "firstNumber#secondNumber#firstInterchange#secondInterchange". Category with
 * note "d" gives "TrainRoute#priority".
 */
class TrainItemClickListener implements RecyclerClickListener
{
    final TrainFragment trainFragment;

    TrainItemClickListener(TrainFragment trainFragment)
    {
        this.trainFragment = trainFragment;
    }

    @Override
    public void onItemClick(View view, int position)
    {
        String trainNo = "";
        // The row object is read from whichever TrainAdapter is currently set on the result list.
        Object item = ((TrainAdapter) trainFragment.trainListView.getAdapter()).getItem(position);

        if(item instanceof Trip)
        {
            Trip trip = (Trip)item;
            trainNo = Integer.toString(trip.getTrainNumber());
        }
        else if(item instanceof TripPair)
        {
            TripPair pair = (TripPair) item;
            // For example, legs 101 and 205 with interchanges X and Y give "101#205#X#Y".
            trainNo = pair.getFirstLeg().getTrainNumber() + "#" + pair.getSecondLeg().getTrainNumber() + "#" + pair.getFirstInterchange() + "#" + pair.getSecondInterchange();
        }
        else if (item instanceof Category)
        {

            Category category = (Category) item;

            if (category.getNote().compareToIgnoreCase("d") == 0)
            {
                // Priority is appended with string concatenation, so priority 3 gives
                // "TrainRoute#3".
                trainNo = "TrainRoute" + "#" + category.getPriority();
            }
            else
            {
                // Other categories carry '#'-joined name and code. The extra takes the second name
                // part and the first code part, so name "x#y", code "p#q" and priority 2 give
                // "TrainInterRoute#y#p#2". The name must contain '#', or nameArr[1] throws.
                String[] nameArr = category.getName().split("#");
                String[] codeArr = category.getCode().split("#");
                trainNo = "TrainInterRoute" + "#" + nameArr[1] + "#" + codeArr[0] + "#" + category.getPriority();
            }

        }
        else
        {
            trainNo = "error";
        }

        Log.v("TRAINACTIVITYVALUE", "CLICKED" + trainNo);

        // Only rows that produced a key start the activity; unknown row types fall through
        // silently.
        if (trainNo.compareToIgnoreCase("error") != 0)
        {
            Intent intent = new Intent(trainFragment.getActivity().getApplicationContext(), TrainActivity.class).putExtra("TrainNo",trainNo);

            //Pass train search parameters
            intent.putExtra("origin",trainFragment.getOrigin());
            intent.putExtra("destn",trainFragment.getDestination());

            trainFragment.startActivity(intent);
        }
    }
}
