package meldetra.stickers.lifestickers.main;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import meldetra.stickers.lifestickers.R;
import meldetra.stickers.lifestickers.intro.IntroFragment4;

/**
 * First-run intro. Its button ends it with RESULT_OK, so that Main shows the change log; Back
 * ends it with RESULT_CANCELED.
 */
public class IntroActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.intro_container, new IntroFragment4()).commit();
        }

        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
