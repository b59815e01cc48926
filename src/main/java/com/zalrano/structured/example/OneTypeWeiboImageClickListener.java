/*
 * Opens a large image for a tapped timeline item. The view's tag is read as an index into the
 * statuses of the activity model's OneTypeWeiboDataStructure, and the chosen EventSina's
 * bmiddlePic string goes to activity.showBigHead with the matching ImageView.
 */
package com.zalrano.structured.example;

import android.view.View;
import android.widget.ImageView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.meview.EventSina;

final class OneTypeWeiboImageClickListener implements View.OnClickListener
{
    final OneTypeWeiboActivity activity;
    
    OneTypeWeiboImageClickListener(OneTypeWeiboActivity a)
    {
        activity=a;
    }

    @Override
    public final void onClick(View view)
    {
        // Any exception is caught and the click does nothing; this covers a null or non-numeric
        // tag and an index out of range.
        try
        {
            int index=Integer.parseInt(view.getTag().toString());
            OneTypeWeiboDataStructure cus_data=(OneTypeWeiboDataStructure)activity.model.getData();
            EventSina b=(EventSina)cus_data.statuses.get(index);
            
            // A retweet with a non-empty bmiddlePic takes precedence. Otherwise the item's own
            // bmiddlePic and image view are used, even if that string is empty.
            if(b.retweet!=null&&(b.retweet.bmiddlePic!=null)&&(b.retweet.bmiddlePic.length()>0))
            {
                ImageView img=(ImageView)view.findViewById(R.id.mesina_view_reweetview_img);
                activity.showBigHead(b.retweet.bmiddlePic,img);
            }
            else
            {
                ImageView img=(ImageView)view.findViewById(R.id.mesina_view_meimg);
                activity.showBigHead(b.bmiddlePic,img);
            }
        }
        catch (Exception e)
        {
        }
    }
}
