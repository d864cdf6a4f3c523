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
 * Builds the "TrainNo" extra from the clicked item's type. Trip gives its start time, and TripPair
 * gives "outStart#inStart#shortCode#summary". Category with note "d" gives "TrainRoute#priority".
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
        String TRAINNO = "";
        Object o = ((TrainAdapter) trainFragment.trainListView.getAdapter()).getItem(position);

        if(o instanceof Trip)
        {
            Trip link = (Trip)o;
            TRAINNO = Integer.toString(link.getStartTime());
        }
        else if(o instanceof TripPair)
        {
            TripPair link = (TripPair) o;
            TRAINNO = link.getOutbound().getStartTime() + "#" + link.getInbound().getStartTime() + "#" + link.getShortCode() + "#" + link.getSummary();
        }
        else if (o instanceof Category)
        {

            Category link = (Category) o;

            if (link.getNote().compareToIgnoreCase("d") == 0)
            {
                TRAINNO = "TrainRoute" + "#" + link.getPriority();
            }
            else
            {
                // Both fields must contain '#'. For example, name "A#B", code "X#Y" and priority 3
                // give "TrainInterRoute#B#X#3".
                String[] nameArr = link.getName().split("#");
                String[] codeArr = link.getCode().split("#");
                TRAINNO = "TrainInterRoute" + "#" + nameArr[1] + "#" + codeArr[0] + "#" + link.getPriority();
            }

        }
        else
        {
            // Unknown item types produce "error", which the check below uses to skip starting the
            // activity.
            TRAINNO = "error";
        }

        Log.v("TRAINACTIVITYVALUE", "CLICKED" + TRAINNO);

        if (TRAINNO.compareToIgnoreCase("error") != 0)
        {
            Intent train = new Intent(trainFragment.getActivity().getApplicationContext(), TrainActivity.class).putExtra("TrainNo",TRAINNO);

            //Pass train search parameters
            train.putExtra("origin",trainFragment.getOrigin());
            train.putExtra("destn",trainFragment.getDestination());

            trainFragment.startActivity(train);
        }
    }
}
