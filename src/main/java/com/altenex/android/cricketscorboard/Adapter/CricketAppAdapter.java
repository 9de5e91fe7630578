/*
 * Renders one match fixture per row: a "First Vs Second" title, the venue, day and time, the date,
 * and both teams' pictures taken from the profile-picture base URL. Rows are recycled through a
 * holder kept in the view's tag. Every text and image is rebound on each getView call, so a
 * recycled row never shows an earlier fixture's data.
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
import com.altenex.android.cricketscorboard.DataClass.CricketDashboardData;
import com.altenex.android.cricketscorboard.R;
import com.altenex.android.cricketscorboard.Utility.PositionInterface;

import java.util.ArrayList;

public class CricketAppAdapter extends BaseAdapter implements View.OnClickListener {

    public CricketAppAdapter(Context mContext, ArrayList<CricketDashboardData> arrayList) {
        this.mContext = mContext;
        this.mArrayList = arrayList;
        inflater = LayoutInflater.from(mContext);
        mAquery = new AQuery(mContext);
    }
     PositionInterface positionInterface;

    Context mContext;
    ArrayList<CricketDashboardData> mArrayList;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        mViewHolder = new ViewHolder();
        // Only a newly inflated row looks up its views; a recycled row takes the holder it was
        // tagged with.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.single_item_dash_cricket_app, null);
            mViewHolder.mImgFirstTeam = (ImageView) convertView.findViewById(R.id.img_sgl_dash_firstTeam);
            mViewHolder.mImgSecondTeam = (ImageView) convertView.findViewById(R.id.img_sgl_dash_secondTeam);
            mViewHolder.mTxtTeamName = (CustomTextView) convertView.findViewById(R.id.txt_sgl_dash_teamName);
            mViewHolder.mTxtVenue = (CustomTextView) convertView.findViewById(R.id.txt_sgl_dash_venue);
            mViewHolder.mTxtTimeDay = (CustomTextView) convertView.findViewById(R.id.txt_sgl_dash_time);
            mViewHolder.mtxtDate = (CustomTextView) convertView.findViewById(R.id.txt_sgl_dash_date);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // The title joins both team names around " Vs ", so teams "Lions" and "Tigers" give "Lions
        // Vs Tigers".
        mViewHolder.mTxtTeamName.setText(mArrayList.get(position).getFirst_team_name()+" Vs "+mArrayList.get(position).getSecond_team_name());
        mViewHolder.mTxtVenue.setText(mArrayList.get(position).getVenue());
        // Day and time are joined by one space into a single text view; the date gets its own view
        // below.
        mViewHolder.mTxtTimeDay.setText(mArrayList.get(position).getDay() + " " + mArrayList.get(position).getTime());
        mViewHolder.mtxtDate.setText(mArrayList.get(position).getDate());

        /******* image *************/
        String url = mContext.getString(R.string.WS_PROFILE_PICTURE) + mArrayList.get(position).getSecond_profilePic();
        // Each picture URL is the WS_PROFILE_PICTURE base plus that team's stored file name. Each
        // image targets its own view, so the order of the two loads does not matter; ic_logo is
        // shown if a load fails.
        mAquery.id(mViewHolder.mImgSecondTeam).image(url, true, true, 150, R.drawable.ic_logo);
        String url1 = mContext.getString(R.string.WS_PROFILE_PICTURE) + mArrayList.get(position).getFirst_profilePic();
        mAquery.id(mViewHolder.mImgFirstTeam).image(url1, true, true, 150, R.drawable.ic_logo);
        return convertView;
    }

    public class ViewHolder {

        ImageView mImgFirstTeam, mImgSecondTeam;
        CustomTextView mTxtTeamName,mTxtVenue, mTxtTimeDay, mtxtDate;
    }

    @Override
    public void onClick(View v) {
    }
}
