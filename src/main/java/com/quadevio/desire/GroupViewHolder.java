/*
 * Holds one group row's icon, name text and background layout for GroupAdapter.
 */
package com.quadevio.desire;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class GroupViewHolder
{
  ImageView icon;
  TextView title;
  LinearLayout linearLayout;
}
