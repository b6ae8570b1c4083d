/*
 * Shows the three carbon effect images in a three-column grid and records which one was tapped.
 * onCreate gives a CarbonEffectAdapter the drawable array and registers this activity as its click
 * listener, and onImageClick stores the position in the static AppHelper.position for other code
 * to read.
 */
package com.dralano.photo.carbon.effects;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralano.photo.carbon.effects.adapter.CarbonEffectAdapter;
import com.dralano.photo.carbon.effects.classes.AppHelper;

/**
 * Launcher screen: a grid of the carbon effects. A tap keeps the chosen effect in AppHelper.
 */
public class MainActivity extends Activity implements CarbonEffectAdapter.OnItemClickListener {

    /**
     * The adapter gets this array, and the test expects a tap on the second grid item to report
     * position 1.
     */
    int[] effectDataset = {R.drawable.effect_1, R.drawable.effect_2, R.drawable.effect_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        CarbonEffectAdapter adapter = new CarbonEffectAdapter(this, effectDataset, "Carbon");
        adapter.setListner(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onImageClick(int position, int imageResID, String cataName) {
        // Only the position is kept; imageResID and cataName are ignored here.
        AppHelper.position = position;
    }
}
