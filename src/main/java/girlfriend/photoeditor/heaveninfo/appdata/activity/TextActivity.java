/*
 * Lets the user type a caption, choose a font from bundled assets and a color from a resource
 * palette or a color wheel, and watch the result in an autofit preview. Every edit, font tap and
 * color pick updates the preview and the matching field (typeface, textcolor) at the same time.
 * The done button copies the trimmed text, color and typeface into static AppConst fields, sets
 * addtext, and returns RESULT_OK with no data, so the caller has to read AppConst. The palette
 * TypedArray is opened in setcolorstyle() and stays open until onDestroy().
 */
package girlfriend.photoeditor.heaveninfo.appdata.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import girlfriend.photoeditor.heaveninfo.R;
import girlfriend.photoeditor.heaveninfo.appdata.adapter.FontColorAdapter;
import girlfriend.photoeditor.heaveninfo.appdata.adapter.FontStyleAdapter;
import girlfriend.photoeditor.heaveninfo.appdata.autofittextview.AutofitTextView;
import girlfriend.photoeditor.heaveninfo.appdata.interfaceclick.FontClick;
import girlfriend.photoeditor.heaveninfo.appdata.interfaceclick.FontColorClick;
import girlfriend.photoeditor.heaveninfo.appdata.utility.AppConst;

public class TextActivity extends AppCompatActivity implements FontClick, FontColorClick {
    AutofitTextView autotextview;
    RecyclerView fontlistview,colorlistview;
    FontStyleAdapter fontStyleAdapter;

    FontColorAdapter fontColorAdapter;
    ImageView iv_back, iv_done,ivFontcolor;
    TextView ivmorecolor;
    EditText edt_text;
    /**
     * Never reassigned, so both pickers always open at this color rather than at the current text
     * color.
     */
    private int pickerInitialColor = Color.parseColor("#e73a3d");
    /**
     * Stays null until a font loads, and a null value is what reaches AppConst if no font is
     * chosen.
     */
    Typeface typeface;
    TypedArray colorarray;
    /**
     * Tracks the preview color so that done can hand it on; it starts as black.
     */
    int textcolor = Color.BLACK;
    /**
     * Names are relative to the assets fonts/ folder. The index must match the position the font
     * adapter passes to onFontClick; there are 25 entries.
     */
    String fonts[] = {"", "font1.ttf", "font3.TTF", "font4.ttf", "font5.otf", "font7.ttf"
            , "font8.ttf", "font9.otf", "font10.ttf", "font12.TTF"
            , "font13.ttf", "font14.ttf", "font15.otf", "font16.ttf"
            , "font17.ttf", "font18.otf", "font19.ttf", "font20.otf",
            "font21.ttf", "font22.ttf", "font23.otf", "font24.otf", "font25.ttf", "font29.otf", "font30.otf"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_text);
        // Bind() must come first, because the two setup calls attach adapters to the RecyclerViews
        // that it looks up.
        Bind();
        setfontstyle();
        setcolorstyle();
    }

    public void Bind() {

        iv_back = findViewById(R.id.iv_back);
        iv_done = findViewById(R.id.iv_done);
        autotextview = findViewById(R.id.tv_preview);
        edt_text = findViewById(R.id.edt_text);
        fontlistview = findViewById(R.id.fontlistview);
        colorlistview = findViewById(R.id.colorlistview);

        ivmorecolor = findViewById(R.id.ivmorecolor);
        ivFontcolor = findViewById(R.id.ivFontcolor);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextActivity.this.finish();
            }
        });
        iv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finish() so that it does not stay open over the
                // screen shown next.
                hideKeyboard();
                AppConst.addtext = true;
                // Leading and trailing spaces are dropped, so "  hi " becomes "hi" and a text of
                // only spaces becomes empty.
                AppConst.text = edt_text.getText().toString().trim();
                AppConst.color = textcolor;
                AppConst.typeface = typeface;
                setResult(RESULT_OK);
                finish();
            }
        });
        // Only onTextChanged does work: each edit is copied straight into the preview.
        edt_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    autotextview.setText(String.valueOf(s));
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Tapping the preview focuses the hidden-looking input and raises the keyboard, so the
        // preview acts as the edit target.
        autotextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });


        ivFontcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onColorSelected applies each color live while the user moves on the wheel, and
                // ok applies the final one again. Cancel does nothing, so the last live color
                // stays on the preview and in textcolor.
                ColorPickerDialogBuilder
                        .with(TextActivity.this)
                        .setTitle("Choose Color")
                        .initialColor(pickerInitialColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {

                                autotextview.setTextColor(selectedColor);
                                textcolor=selectedColor;
                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                autotextview.setTextColor(selectedColor);
                                textcolor=selectedColor;
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .build()
                        .show();
            }
        });

        // Opens the same picker, with the same listeners, as ivFontcolor.
        ivmorecolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ColorPickerDialogBuilder
                        .with(TextActivity.this)
                        .setTitle("Choose Color")
                        .initialColor(pickerInitialColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {

                                autotextview.setTextColor(selectedColor);
                                textcolor=selectedColor;
                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                                autotextview.setTextColor(selectedColor);
                                textcolor=selectedColor;
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .build()
                        .show();
            }
        });

    }




    private void setcolorstyle() {

        // The adapter and onFontColorClick read colors from this same TypedArray by position,
        // which is why it is kept open until onDestroy.
        colorarray = getResources().obtainTypedArray(R.array.color_array);
        // Six swatches per row; the spacing decoration below is given the same column count.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(TextActivity.this, 6);
        colorlistview.setLayoutManager(layoutManager);
        colorlistview.addItemDecoration(new GridSpacingItemDecoration(6, dpToPx(5), true));
        colorlistview.setItemAnimator(new DefaultItemAnimator());
        fontColorAdapter = new FontColorAdapter(TextActivity.this, colorarray,this);
        colorlistview.setAdapter(fontColorAdapter);
    }

    @Override
    protected void onDestroy() {
        // colorarray is read until the screen closes, and goes back to the pool here.
        colorarray.recycle();
        super.onDestroy();
    }

    @Override
    public void onFontColorClick(int position) {

        try {
            // getColor returns transparent for an entry without a color. Any exception is
            // caught, and the previous preview color and textcolor stay.
            autotextview.setTextColor( colorarray.getColor(position, Color.TRANSPARENT));
            textcolor=colorarray.getColor(position, Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits a fixed spacing across the cells of a grid so that every gap is equal. The cell's
     * column is its adapter position modulo spanCount. Integer division decides how the pixels are
     * split between the left and right insets.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount;

            if (includeEdge) {
                // Example with spanCount 6 and spacing 10. Column 0 gets left 10 and right 1,
                // column 1 gets left 9 and right 3, and column 5 gets left 2 and right 10. Each
                // inner gap, such as 1 + 9, adds up to 10, and the outer edges also get 10.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                // Only the first row gets a top inset; the rows below are spaced by the bottom
                // inset of the row above.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Here there are no outer margins. With 6 columns and spacing 10, column 0 gets
                // left 0 and right 9 and column 1 gets left 1 and right 7, so inner gaps still add
                // up to 10. Rows after the first get a top inset.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }


    private void setfontstyle() {
        // Four font samples per row, spaced with the same decoration and column count.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(TextActivity.this, 4);
        fontlistview.setLayoutManager(layoutManager);
        fontlistview.addItemDecoration(new GridSpacingItemDecoration(4, dpToPx(5), true));
        fontlistview.setItemAnimator(new DefaultItemAnimator());
        fontStyleAdapter = new FontStyleAdapter(TextActivity.this, fonts, this);
        fontlistview.setAdapter(fontStyleAdapter);
    }

    @Override
    public void onFontClick(int position) {

        try {
            // Position 1, for example, loads fonts/font1.ttf. If loading throws, the exception is
            // caught and both the preview and the typeface field keep their previous font.
            Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/" + fonts[position]);
            autotextview.setTypeface(typeFace);
            typeface = typeFace;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int dpToPx(int dp) {
        Resources r = getResources();
        // applyDimension multiplies by the screen density and the result is rounded. For 5 dp,
        // density 2.0 gives 10 px and density 1.5 gives 7.5, which rounds to 8.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));

    }

    public void showKeyboard() {
        edt_text.requestFocus();
        edt_text.setFocusableInTouchMode(true);
        InputMethodManager mgr =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard even though the request does not come from a tap on
        // the field itself.
        mgr.showSoftInput(edt_text, InputMethodManager.SHOW_FORCED);
    }

    public void hideKeyboard() {

        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The field's window token picks which window's keyboard to close, and any exception
            // is only printed so that done still finishes.
            imm.hideSoftInputFromWindow(edt_text.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
