/*
 * Shows one row per TrackTimeDateModel in a RecyclerView, with that entry's time and date. Each
 * holder looks up both text views once when it is created. Each bind then fills them from the
 * model at that position, passing the date through CommonHelper.parseDateToMMM before display.
 */
package com.jalbetec.viruser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbetec.viruser.R;
import com.jalbetec.viruser.helper.CommonHelper;
import com.jalbetec.viruser.model.TrackTimeDateModel;

import java.util.List;

public class TrackTimeDateAdapter extends RecyclerView.Adapter<TrackTimeDateAdapter.MyViewHolder> {

    /**
     * Not read anywhere in this adapter.
     */
    String imgUrl = "http://test.media.example/images/noimg.png";
    private List<TrackTimeDateModel> trackTimeDateModelList;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtDate, txtTime;


        public MyViewHolder(View view) {
            super(view);
            txtDate = view.findViewById(R.id.txtDate);
            txtTime = view.findViewById(R.id.txtTime);
        }
    }


    /**
     * Held by reference without copying, so the adapter must be notified after the list changes.
     */
    public TrackTimeDateAdapter(List<TrackTimeDateModel> trackTimeDateModelList) {
        this.trackTimeDateModelList = trackTimeDateModelList;
    }

    @Override
    public TrackTimeDateAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_track_order_time_date_list, parent, false);

        return new TrackTimeDateAdapter.MyViewHolder(itemView);
    }

    /**
     * Both views are set on every bind, so a reused holder never keeps text from a previous
     * position.
     */
    @Override
    public void onBindViewHolder(TrackTimeDateAdapter.MyViewHolder holder, final int position) {
        final TrackTimeDateModel trackTimeDateModel = trackTimeDateModelList.get(position);

        holder.txtTime.setText(trackTimeDateModel.getTime());
        // The time is shown exactly as the model holds it, and only the date goes through the
        // helper.
        holder.txtDate.setText(CommonHelper.parseDateToMMM(trackTimeDateModel.getDate()));
    }

    @Override
    public int getItemCount() {
        return trackTimeDateModelList.size();
    }

}
