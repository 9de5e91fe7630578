/*
 * Feeds a list view with rows built from CricketDashboardData items, using one row layout and
 * switching what is shown by the flag string given at construction. getView inflates the layout
 * only when no recycled view is passed in, caches its child views in a ViewHolder stored as the
 * view's tag, and then fills them. "playerList" shows name, role and batting style with a player
 * image. "tournaStats" shows series title and dates in white on a green background with a
 * tournament image. Any other flag shows only the player name and image.
 */
package com.altenex.android.cricketscorboard.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.altenex.android.cricketscorboard.CustomView.CustomTextView;
import com.altenex.android.cricketscorboard.DataClass.CricketDashboardData;
import com.altenex.android.cricketscorboard.R;
import com.altenex.android.cricketscorboard.Utility.PositionInterface;

import java.util.ArrayList;

public class PlayerAdapter extends BaseAdapter implements View.OnClickListener {

   /**
    * Holds the row's child views so a recycled row is filled without calling findViewById again;
    * it travels with the row as its tag.
    */
   public class ViewHolder {

      CustomTextView mTxtname,mtxtRole,mTxtStyle,mTxtTeamName;
      ImageView mImgProfile,mImgSecondTeam;
      LinearLayout mLay_main;

   }

   Context mContext;

   ArrayList<CricketDashboardData> mArrayList;
   LayoutInflater inflater;
   ViewHolder mViewHolder;
   AQuery mAquery;

   PositionInterface positionInterface;
   /**
    * Selects the row mode in getView, where equalsIgnoreCase is called on it for every row, so it
    * must not be null.
    */
   String flag;

   public PlayerAdapter(Context context, ArrayList<CricketDashboardData> mArrayList,String flag) {

      this.mContext=context;
      this.mArrayList=mArrayList;
      inflater=LayoutInflater.from(mContext);
      mAquery=new AQuery(mContext);
      this.flag=flag;

   }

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
      // The position doubles as the id, so an item's id changes whenever items before it are added
      // or removed.
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {

      mViewHolder=new ViewHolder();

      if(convertView==null)
         {

         // Inflated with a null parent, so the layout's root width and height params are not
         // resolved against the list.
         convertView=inflater.inflate(R.layout.sgl_item_player,null);

            mViewHolder.mImgProfile = (ImageView)convertView.findViewById(R.id.img_sgl_player_profile);
            mViewHolder.mTxtname = (CustomTextView) convertView.findViewById(R.id.txt_sgl_player_name);
            mViewHolder.mtxtRole = (CustomTextView) convertView.findViewById(R.id.txt_sgl_player_role);
            mViewHolder.mTxtStyle = (CustomTextView) convertView.findViewById(R.id.txt_sgl_player_style);
            mViewHolder.mLay_main = (LinearLayout) convertView.findViewById(R.id.main_layout);

            // The tag is what the else branch reads back when this view is handed in again as
            // convertView.
            convertView.setTag(mViewHolder);
        }
      else {

         mViewHolder = (ViewHolder) convertView.getTag();
      }

      if(flag.equalsIgnoreCase("playerList")) {
          mViewHolder.mTxtname.setText(mArrayList.get(position).getPlayer_name());
          mViewHolder.mtxtRole.setText(mArrayList.get(position).getPlayer_role());
          mViewHolder.mTxtStyle.setText(mArrayList.get(position).getPlayer_bat_styple());

          // The URL is the base string resource plus the item's image name; AQuery loads it with
          // memory and file caching at a 150-pixel target width, and shows ic_user2 if loading
          // fails.
          mAquery.id(mViewHolder.mImgProfile).image(mContext.getString(R.string.WS_TEAM_IMAGE_URL)+mArrayList.get(position).getPlayer_image(),
                  true, true, 150, R.drawable.ic_user2);
      }
      else if(flag.equalsIgnoreCase("tournaStats"))
      {
          mViewHolder.mTxtname.setText(mArrayList.get(position).getSeries_title());
          mViewHolder.mtxtRole.setText(mArrayList.get(position).getEnd_date());
          mViewHolder.mTxtStyle.setText(mArrayList.get(position).getStarting_date());


           mViewHolder.mLay_main.setBackgroundResource(R.drawable.drawable_single_green);

          mViewHolder.mTxtname.setTextColor(mContext.getResources().getColor(R.color.CLR_WHITE));

          // The typeface is created from the asset file again on every call in this mode.
          Typeface mTypeface = Typeface.createFromAsset(mContext.getAssets(),"open-sans-semibold.ttf");
          mViewHolder.mTxtname.setTypeface(mTypeface);

          mViewHolder.mtxtRole.setTextColor(mContext.getResources().getColor(R.color.CLR_WHITE));
          mViewHolder.mTxtStyle.setTextColor(mContext.getResources().getColor(R.color.CLR_WHITE));

          mAquery.id(mViewHolder.mImgProfile).image(mContext.getString(R.string.WS_TOURNAMENT_IMAGE_URL)+mArrayList.get(position).getSeries_image(),
                  true, true, 150, R.drawable.ic_user2);

      }
      else
      {
          mViewHolder.mTxtname.setText(mArrayList.get(position).getPlayer_name());
          mViewHolder.mTxtname.setGravity(Gravity.CENTER_VERTICAL);

          mAquery.id(mViewHolder.mImgProfile).image(mContext.getString(R.string.WS_TEAM_IMAGE_URL)+mArrayList.get(position).getPlayer_image(),
                  true, true, 150, R.drawable.ic_user2);


          // INVISIBLE rather than GONE keeps the space of the hidden role and style views, so the
          // row keeps its height.
          mViewHolder.mtxtRole.setVisibility(View.INVISIBLE);
          mViewHolder.mTxtStyle.setVisibility(View.INVISIBLE);
      }

      return convertView;
   }

   @Override
   public void onClick(View v) {

   }
}
