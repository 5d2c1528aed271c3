/*
 * RecyclerView adapter that shows BannerBean.DataBean items as rows of title, time and type, and
 * opens ArticleActivity with the tapped item's title and id. setList builds up one shared list
 * across calls, and each holder keeps a reference to the list it is created with, so a row tap
 * reads from the same list the adapter binds from.
 */
package com.evdeto.decemberone2019.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdeto.decemberone2019.R;
import com.evdeto.decemberone2019.activity.ArticleActivity;
import com.evdeto.decemberone2019.bean.BannerBean;

import java.util.List;

public class AdapterThree extends RecyclerView.Adapter<AdapterThree.ThreeHolder> {

    private List<BannerBean.DataBean> list;
    private Context context;

    public AdapterThree(Context context) {
        this.context = context;
    }

    /**
     * The first call keeps the caller's list object itself; later calls append into it, so the
     * caller's first list grows as well. Example: pages of 10 and then 10 items give 20 rows.
     */
    public void setList(List<BannerBean.DataBean> list) {

        if (this.list == null) {
            this.list = list;
        }else {
            this.list.addAll(this.list.size(),list);
        }

        // Every row is redrawn, not only the appended range.
        notifyDataSetChanged();
    }

    public List<BannerBean.DataBean> getList() {
        return list;
    }

    @NonNull
    @Override
    public ThreeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_three,parent,false);

        // The current list reference is handed to the holder for its click lookup.
        return new ThreeHolder(view,context,list);
    }

    @Override
    public void onBindViewHolder(@NonNull ThreeHolder holder, int position) {

        BannerBean.DataBean dataBean = list.get(position);

        holder.title.setText(dataBean.getTitle());
        holder.time.setText(dataBean.getTime());
        holder.type.setText(dataBean.getType());

    }


    @Override
    public int getItemCount() {
        // No list set yet means no rows.
        return list == null ? 0 : list.size();

    }

    static class ThreeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.type)
        TextView type;

        public ThreeHolder(@NonNull View itemView, Context context, List<BannerBean.DataBean> list) {
            super(itemView);
            ButterKnife.bind(this,itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // no position while the list is being redrawn after notifyDataSetChanged
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // getAdapterPosition gives the row's current index in the list, which can
                    // differ from the position it was first bound at.
                    BannerBean.DataBean dataBean = list.get(getAdapterPosition());
                    context.startActivity(new Intent(context,ArticleActivity.class)
                    .putExtra("title",dataBean.getTitle())
                    .putExtra("id",dataBean.getId())
                    );
                }
            });


        }
    }
}
