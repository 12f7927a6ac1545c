package com.talrono.obfontpicker.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.DataResponse;
import unnamed.FontCatalog;
import unnamed.FontItem;
import unnamed.FontManager;
import unnamed.ImageFragment;
import unnamed.PrefsManager;
import unnamed.PrefsStore;

/**
 * The font picker: every font of the font families kept in the font prefs, listed under its
 * family. A picked font is downloaded into the fonts folder when it is not there yet and handed back
 * with result 31122018 (FONT_PATH, FONT_FAMILY_ID). Fonts of a paid family need premium.
 */
public class ObFontMainActivity extends BaseActivity {
    public static final int RESULT_FONT_PICKED = 31122018;
    public final ArrayList<Object> rows = new ArrayList<>();
    public final ExecutorService downloader = Executors.newSingleThreadExecutor();
    public ProgressBar progressBar;
    public TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ob_font_activity_main);
        FontManager manager = FontManager.getInstance();
        TextView title = findViewById(R.id.txtFontToolbarTitle);
        ImageView back = findViewById(R.id.btnFontBack);
        if (manager.titleRes != 0) {
            title.setText(manager.titleRes);
        }
        if (manager.toolbarTitleColor != 0) {
            title.setTextColor(manager.toolbarTitleColor);
        }
        if (manager.backIconRes != 0) {
            back.setImageResource(manager.backIconRes);
        }
        findViewById(R.id.layFontToolbar).setVisibility(Boolean.FALSE.equals(manager.showToolbar) ? View.GONE : View.VISIBLE);
        back.setOnClickListener(v -> finish());
        progressBar = findViewById(R.id.progressFontDownload);
        emptyView = findViewById(R.id.txtFontEmpty);
        RecyclerView list = findViewById(R.id.listFonts);
        list.setLayoutManager(new LinearLayoutManager(this));
        loadRows();
        list.setAdapter(new FontRowAdapter());
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    // A family's name row, then one row per font of it
    private void loadRows() {
        rows.clear();
        String json = PrefsStore.getFontInstance().getFontJson();
        if (json == null || json.isEmpty()) {
            return;
        }
        try {
            DataResponse response = FontManager.getInstance().getGson().fromJson(json, DataResponse.class);
            if (response == null || response.getData() == null || response.getData().getFontFamily() == null) {
                return;
            }
            for (FontCatalog family : response.getData().getFontFamily()) {
                if (family == null || family.getFontList() == null || family.getFontList().isEmpty()) {
                    continue;
                }
                rows.add(family);
                rows.addAll(family.getFontList());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private FontCatalog familyOf(int position) {
        for (int i = position; i >= 0; i--) {
            if (rows.get(i) instanceof FontCatalog) {
                return (FontCatalog) rows.get(i);
            }
        }
        return null;
    }

    public final File localFile(FontItem font) {
        File inCatalog = new File(FontManager.fontBaseUrl + "/" + font.getCatalogId(), font.getFontFile());
        File offline = new File(FontManager.fontDirectory, font.getFontFile());
        return !inCatalog.exists() && offline.exists() ? offline : inCatalog;
    }

    public final void onFontPicked(FontItem font, FontCatalog family) {
        boolean paid = family != null && family.getIsFree() != null && family.getIsFree() == 0;
        if (paid && !PrefsManager.getInstance().isPremium()) {
            if (FontManager.getInstance().fontRepository != null) {
                FontManager.getInstance().fontRepository.openPaywall(this);
            } else {
                Toast.makeText(this, "This font needs a premium plan.", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        File target = localFile(font);
        if (target.exists() && target.length() > 0) {
            returnFont(target, font.getCatalogId());
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        downloader.execute(() -> {
            boolean saved = download(font, target);
            runOnUiThread(() -> {
                progressBar.setVisibility(View.GONE);
                if (saved) {
                    returnFont(target, font.getCatalogId());
                } else if (!isFinishing()) {
                    Toast.makeText(this, "Couldn't download the font. Check your connection.", Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    /**
     * Downloads all fonts of a family at once on the family download screen. A paid family needs
     * premium, as a paid font does.
     */
    public final void openFontFamily(FontCatalog family) {
        boolean paid = family.getIsFree() != null && family.getIsFree() == 0;
        if (paid && !PrefsManager.getInstance().isPremium()) {
            if (FontManager.getInstance().fontRepository != null) {
                FontManager.getInstance().fontRepository.openPaywall(this);
            } else {
                Toast.makeText(this, "This font needs a premium plan.", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (getSupportFragmentManager().findFragmentById(R.id.obFontFragmentContainer) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.obFontFragmentContainer, ImageFragment.newInstance(family)).commitAllowingStateLoss();
        }
    }

    /**
     * The family download screen brought every font of the family into its folder: the rows show
     * them in their own typefaces now.
     */
    public final void onFontFamilyReady(FontCatalog family) {
        RecyclerView list = findViewById(R.id.listFonts);
        if (list.getAdapter() != null) {
            list.getAdapter().notifyDataSetChanged();
        }
        Toast.makeText(this, family.getName(), Toast.LENGTH_SHORT).show();
    }

    private boolean download(FontItem font, File target) {
        String url = font.getFontUrl();
        if (url == null || url.isEmpty()) {
            return false;
        }
        if (!url.startsWith("http")) {
            url = AppConstants.FONT_BASE_URL + url;
        }
        File folder = target.getParentFile();
        if (folder != null) {
            folder.mkdirs();
        }
        try (InputStream in = new URL(url.replace(" ", "%20")).openStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return target.length() > 0;
        } catch (Throwable e) {
            e.printStackTrace();
            target.delete();
            return false;
        }
    }

    private void returnFont(File file, Integer familyId) {
        Intent intent = new Intent();
        intent.putExtra("FONT_PATH", file.getAbsolutePath());
        intent.putExtra("FONT_FAMILY_ID", familyId == null ? -1 : familyId);
        setResult(RESULT_FONT_PICKED, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        downloader.shutdown();
    }

    final class FontRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof FontCatalog ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            float density = parent.getResources().getDisplayMetrics().density;
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            text.setPadding((int) (16 * density), (int) (12 * density), (int) (16 * density), (int) (12 * density));
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setTextColor(viewType == 0 ? Color.DKGRAY : Color.BLACK);
            text.setTextSize(viewType == 0 ? 14 : 18);
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView text = (TextView) holder.itemView;
            Object row = rows.get(position);
            if (row instanceof FontCatalog) {
                FontCatalog family = (FontCatalog) row;
                boolean paid = family.getIsFree() != null && family.getIsFree() == 0;
                text.setText(paid ? family.getName() + "  (PRO)" : family.getName());
                text.setTypeface(Typeface.DEFAULT_BOLD);
                text.setOnClickListener(v -> openFontFamily(family));
                return;
            }
            FontItem font = (FontItem) row;
            FontManager manager = FontManager.getInstance();
            boolean sample = Boolean.TRUE.equals(manager.useSampleText) && manager.sampleText != null && !manager.sampleText.isEmpty();
            text.setText(sample ? manager.sampleText : font.getFontName());
            File file = localFile(font);
            Typeface typeface = Typeface.DEFAULT;
            if (file.exists() && file.length() > 0) {
                try {
                    typeface = Typeface.createFromFile(file);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            text.setTypeface(typeface);
            text.setOnClickListener(v -> {
                int at = holder.getBindingAdapterPosition();
                if (at != RecyclerView.NO_POSITION) {
                    onFontPicked((FontItem) rows.get(at), familyOf(at));
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
