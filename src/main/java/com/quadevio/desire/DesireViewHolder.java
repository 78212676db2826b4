/*
 * Holds one desire row's icon, name text and saved-amount text for DesireAdapter.
 */
package com.quadevio.desire;

import android.widget.ImageView;
import android.widget.TextView;

class DesireViewHolder
{
  ImageView icon;
  TextView title;
  TextView context;
}
