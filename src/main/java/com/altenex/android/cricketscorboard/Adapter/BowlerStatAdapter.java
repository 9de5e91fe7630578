/*
 * Binds per-bowler figures into a list view: name, overs, runs conceded, fours, sixes, maidens and
 * wickets, plus a player picture loaded over the network. It uses the same tag-held holder
 * recycling as the batsman list. It reads the list it was given on every getView call and copies
 * each value straight into its text view with no arithmetic.
 */
package com.altenex.android.cricketscorboard.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.altenex.android.cricketscorboard.CustomView.CustomTextView;
import com.altenex.android.cricketscorboard.DataClass.BatBowlStatsData;
import com.altenex.android.cricketscorboard.R;
import com.altenex.android.cricketscorboard.Utility.PositionInterface;

import java.util.ArrayList;

public class BowlerStatAdapter extends BaseAdapter implements View.OnClickListener {

    public BowlerStatAdapter(Context mContext, ArrayList<BatBowlStatsData> arrayList) {
        this.mContext = mContext;
        this.mArrayList = arrayList;
        inflater = LayoutInflater.from(mContext);
        mAquery = new AQuery(mContext);
    }
     PositionInterface positionInterface;

    Context mContext;
    ArrayList<BatBowlStatsData> mArrayList;
    ViewHolder mViewHolder;
    LayoutInflater inflater;
    AQuery mAquery;
    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are stable only while the list order does not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        mViewHolder = new ViewHolder();
        // A new row inflates single_bowler_stats and stores the looked-up views as its tag; a
        // recycled row reuses that holder, so only the text and image binding below runs again.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.single_bowler_stats, null);
            mViewHolder.mImgPlayer = (ImageView) convertView.findViewById(R.id.sgl_bowl_img);
            mViewHolder.mTxtName = (CustomTextView) convertView.findViewById(R.id.sgl_bowl_name);
            mViewHolder.mTxtOvers = (CustomTextView) convertView.findViewById(R.id.sgl_bowl_over);
            mViewHolder.mTxtRuns = (CustomTextView) convertView.findViewById(R.id.sgl_bowl_run);
            mViewHolder.mTxtFours = (CustomTextView) convertView.findViewById(R.id.sgl_bowl_four);
            mViewHolder.mTxtSixes = (CustomTextView) convertView.findViewById(R.id.sgl_bowl_six);
            mViewHolder.mTxt_maiden = (CustomTextView) convertView.findViewById(R.id.sgl_bowl_maiden);
            mViewHolder.mTxt_wicket = (CustomTextView) convertView.findViewById(R.id.sgl_bowl_wicket);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Every figure is shown as the exact string the data object holds, so notation such as
        // overs is whatever the data source supplies.
        mViewHolder.mTxtName.setText(mArrayList.get(position).getBowler_name());
        mViewHolder.mTxtOvers.setText(mArrayList.get(position).getOvers());
        mViewHolder.mTxtRuns.setText(mArrayList.get(position).getRuns());
        mViewHolder.mTxtFours.setText(mArrayList.get(position).getFours());
        mViewHolder.mTxtSixes.setText(mArrayList.get(position).getSixes());
        mViewHolder.mTxt_maiden.setText(mArrayList.get(position).getMaidens());
        mViewHolder.mTxt_wicket.setText(mArrayList.get(position).getWickets());

        /******* image *************/
        String url = mContext.getString(R.string.WS_TEAM_IMAGE_URL) + mArrayList.get(position).getBowler_image();
        // The picture URL is the WS_TEAM_IMAGE_URL base plus the bowler's image name; AQuery
        // caches it in memory and on file at width 150, falling back to ic_user2.
        mAquery.id(mViewHolder.mImgPlayer).image(url, true, true, 150, R.drawable.ic_user2);
        return convertView;
    }

    public class ViewHolder {

        ImageView mImgPlayer, mImgSecondTeam;
        CustomTextView mTxtName,mTxtOvers, mTxtRuns, mTxtFours,mTxtSixes,mTxt_sr,mTxt_maiden,mTxt_wicket;
    }

    @Override
    public void onClick(View v) {
    }
}
