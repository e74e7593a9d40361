/*
 * Shows available sizes as selectable boxes. The box at clickedPosition gets the active border and
 * the rest get the plain border. clickedPosition starts at 0, so the first size is selected before
 * any tap. A tap stores that row's position, and notifyDataSetChanged redraws every row so only
 * one box looks active.
 */
package com.jalbetec.viruser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbetec.viruser.R;
import com.jalbetec.viruser.model.SizeModel;

import java.util.List;

public class SizeAdapter extends RecyclerView.Adapter<SizeAdapter.MyViewHolder> {
    private List<SizeModel> sizeModelList;
    String imgUrl = "http://cdn.shop.example/images/noimg.png";
    /**
     * Public index of the selected size, so whoever holds the adapter can read which size was
     * picked. It starts at 0, the first size.
     */
    public int clickedPosition;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtSize;
        public MyViewHolder(View view) {
            super(view);
            txtSize = view.findViewById(R.id.txtSize);
        }
    }

    public SizeAdapter(List<SizeModel> sizeModelList) {
        this.sizeModelList = sizeModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_size_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final SizeModel sizeModel = sizeModelList.get(position);

        holder.txtSize.setText(sizeModel.getSize());
        if (clickedPosition == holder.getAdapterPosition()) {
            holder.txtSize.setBackgroundResource(R.drawable.active_border);
        } else {
            holder.txtSize.setBackgroundResource(R.drawable.editbox_border1);
        }
        holder.txtSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at tap time, not captured at bind. While the adapter
                // has pending updates it can return RecyclerView.NO_POSITION (-1), and then no box
                // matches and none is drawn active.
                clickedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return sizeModelList.size();
    }
}
