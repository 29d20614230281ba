/*
 * Shows a banner image, loaded with Picasso from the bannerurl extra, inside a card that opens the
 * clickurl extra in a viewing activity when tapped. A missing banner URL leaves the image empty,
 * and a missing click URL makes taps do nothing.
 */
package engine.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.squareup.picasso.Picasso;

import app.resources.Ids;
import app.resources.Layouts;

public class MoreFeatureActivity extends Activity {

    /**
     * The value is kept in a field so the click listener can read what onCreate stored.
     */
    public String clickUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.more_feature_layout);

        CardView view=findViewById(Ids.cardView_dp);
        ImageView imageView=findViewById(Ids.image1);
        Intent intent=getIntent();
        clickUrl=intent.getStringExtra("clickurl");
        String imageUrl=intent.getStringExtra("bannerurl");
        if(imageUrl!=null){
            Picasso.get()
                    .load(imageUrl)
                    .into(imageView);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickUrl!=null){
                    openUrl(MoreFeatureActivity.this,clickUrl);
                }
            }
        });
    }

    public void openUrl(Context con, String url) {
        try {

            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK allows the view intent to start from any Context passed in, not only from
            // an Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            con.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
