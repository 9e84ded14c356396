package ir.prirerix.appimhh.pages;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import ir.prirerix.appimhh.R;

import java.util.Arrays;
import java.util.List;

import me.miritix.libs.PageHelper;
import me.miritix.libs.Preferences;

/**
 * Settings: the reader picks a text size and a font. The choice is saved at once under
 * "conf_text_size" and "conf_font_pos", and pages and gallery lists apply it when they open.
 */
public class ConfigsPage extends AppCompatActivity {
    public static int textSizeSmall = 14;
    public static int textSizeLarge = 18;
    public static int textSizeHuge = 22;
    /** Normal size: texts keep the size their layouts give. */
    private static final int textSizeNormal = 16;
    /** Position 0 is the default font: each text keeps its own. */
    public static List<Integer> fontIds = Arrays.asList(R.font.iransans, R.font.ir_koodak);

    /** The sizes in the order of the text_sizes buttons. */
    private static final int[] textSizes = {textSizeSmall, textSizeNormal, textSizeLarge, textSizeHuge};

    private Preferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configs_page);
        preferences = new Preferences(this);

        PageHelper pageHelper = new PageHelper(getWindow().getDecorView());
        pageHelper.setup();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pageHelper.applyLegacyLayout();
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        pageHelper.styleToolbar(toolbar, ResourcesCompat.getFont(this, R.font.iransans));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pageHelper.bind(this, preferences);

        setupChoices();
    }

    /**
     * Checks the saved choice, then saves each new one. Nothing saved yet means normal size and
     * the default font.
     */
    private void setupChoices() {
        final RadioGroup sizes = (RadioGroup) findViewById(R.id.text_sizes);
        int saved = preferences.getInt("conf_text_size");
        for (int i = 0; i < textSizes.length; i++) {
            if (textSizes[i] == saved || (saved == 0 && textSizes[i] == textSizeNormal)) {
                ((RadioButton) sizes.getChildAt(i)).setChecked(true);
            }
        }
        sizes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                preferences.putInt("conf_text_size", textSizes[group.indexOfChild(group.findViewById(checkedId))]);
            }
        });

        final RadioGroup fonts = (RadioGroup) findViewById(R.id.fonts);
        ((RadioButton) fonts.getChildAt(preferences.getInt("conf_font_pos"))).setChecked(true);
        fonts.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                preferences.putInt("conf_font_pos", group.indexOfChild(group.findViewById(checkedId)));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
