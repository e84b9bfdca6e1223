/*
 * Runs a solitaire board on one screen. onCreate binds the card buttons (four ordered suit piles,
 * seven alternated columns and 24 special array slots) and the menu, share and score widgets, with
 * this activity as their single click listener. restart_game then deals a fresh Game and draws it.
 * Every tap goes through onClick, which dispatches on the pressed view; card taps are a two-step
 * selection kept in image1 and image2, and moveCard applies the move to Game and redraws only the
 * buttons it touched. When Game reports it is finished, onClick shows the score, posts it through
 * SendData, captures a screenshot for sharing and puts the victory button in its submit-score
 * state.
 */
package com.renleTro.daviiiiid.variationofsolitaire;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMediaContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.widget.ShareButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.plus.PlusShare;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Appended to the Google+ share text and used as the Facebook hashtag.
     */
    private static final String tag = "#Solitaire314";

    private RelativeLayout gameLayout;
    private GridLayout options;
    private Button restart;
    private Button instructions;
    private Button back;
    private TextView textScore;
    private ImageButton menu;
    private LinearLayout instructions_menu;
    private Button back_to_menu;
    /**
     * One button per ordered suit pile, indexed 0 to 3 like game.getOrderedSuitStack(i).
     */
    private ImageButton[] orderedSuitStackButton;
    /**
     * Jagged: column i has i + 13 slots, so column 0 has 13 and column 6 has 19. Slot j shows the
     * card read by peek(getSize() - j) of that column, and unused slots stay INVISIBLE.
     */
    private ImageButton[][] alternatedStackButton;
    /**
     * Slot i shows game.getSpecialArray().peek(i) and is hidden once that card is taken.
     */
    private ImageButton[] specialArrayButton;
    private Game game;
    /**
     * True from the win until the next restart; while it is set, card taps only re-apply the win
     * colours and the victory text stays shown.
     */
    private boolean finished;
    /**
     * First and second tapped buttons of a move. image1 stays non-null between the two taps, and
     * both are cleared after each move attempt.
     */
    private ImageButton image1;
    private ImageButton image2;
    private TextView pi;

    private InterstitialAd mInterstitialAd;
    private Button victory_restart;
    private Button share;
    private TextView victory;

    private MediaPlayer shuffle;
    private MediaPlayer playCard;
    private MediaPlayer winning_sound;
    private LinearLayout score;
    private EditText pseudonym;
    private Button sendScore;

    //share on facebook
    private ShareButton share_fb;
    /**
     * Screenshot taken at the win and read later by both the share and share_fb branches; it is
     * null until the first win.
     */
    private Bitmap bitmap;
    /**
     * 0 means the next share_fb tap opens the confirmation dialog; 1 means the tap came from that
     * dialog's performClick and should attach the photo.
     */
    private int counter = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Initialized before setContentView inflates the layout that holds the Facebook
        // ShareButton.
        FacebookSdk.sdkInitialize(getApplicationContext());


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //matching ImageButton to variable
        orderedSuitStackButton = new ImageButton[4];
        alternatedStackButton = new ImageButton[7][];
        specialArrayButton = new ImageButton[24];
        int i, j;


        menu = (ImageButton) findViewById(R.id.menu);
        menu.setOnClickListener(this);

        // Button ids are resolved by name, so the layout must define OrderedSuitStack0 to 3,
        // AlternatedSuitStack<i>_<j> for every slot and SpecialArray0 to 23. A name that is not
        // found makes the lookup fail here at startup.
        for (i = 0; i < 4; i++) {
            int id = getResources().getIdentifier("OrderedSuitStack" + i, "id",
                    "com.renleTro.daviiiiid.variationofsolitaire");
            orderedSuitStackButton[i] = (ImageButton) findViewById(id);
            orderedSuitStackButton[i].setOnClickListener(this);
        }
        for (i = 0; i < 7; i++) {
            // Each column gets i + 13 slots, enough for its dealt cards plus a run stacked on top.
            alternatedStackButton[i] = new ImageButton[i + 13];
            for (j = 0; j < i + 13; j++) {
                int id = getResources().getIdentifier("AlternatedSuitStack" + i + "_" + j, "id",
                        "com.renleTro.daviiiiid.variationofsolitaire");
                alternatedStackButton[i][j] = (ImageButton) findViewById(id);
                alternatedStackButton[i][j].setOnClickListener(this);
            }
        }
        for (i = 0; i < 24; i++) {
            int id = getResources().getIdentifier("SpecialArray" + i, "id",
                    "com.renleTro.daviiiiid.variationofsolitaire");
            specialArrayButton[i] = (ImageButton) findViewById(id);
            specialArrayButton[i].setOnClickListener(this);
        }
        victory = (TextView) findViewById(R.id.Victory);

        victory_restart = (Button) findViewById(R.id.victory_restart);
        victory_restart.setOnClickListener(this);

        share = (Button) findViewById(R.id.share_button);
        share.setOnClickListener(this);
        // Hidden until a win; restart_game hides it again.
        share.setVisibility(View.INVISIBLE);

        share_fb = (ShareButton) findViewById(R.id.share_fb);
        share_fb.setOnClickListener(this);

        gameLayout = (RelativeLayout) findViewById(R.id.game);

        options = (GridLayout) findViewById(R.id.options);
        restart = (Button) findViewById(R.id.restart);
        restart.setOnClickListener(this);
        instructions = (Button) findViewById(R.id.instructions);
        instructions.setOnClickListener(this);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(this);
        textScore = (TextView) findViewById(R.id.score);
        instructions_menu = (LinearLayout) findViewById(R.id.instructions_menu);
        instructions_menu.setClickable(true);
        back_to_menu = (Button) findViewById(R.id.back_to_menu);
        back_to_menu.setOnClickListener(this);

        score = (LinearLayout) findViewById(R.id.highScore);
        pseudonym = (EditText) findViewById(R.id.pseudonym);
        sendScore = (Button) findViewById(R.id.send_score);
        sendScore.setOnClickListener(this);

        pi = (TextView) findViewById(R.id.pi);

        shuffle = MediaPlayer.create(this, R.raw.shuffle);
        playCard = MediaPlayer.create(this, R.raw.playcard);
        winning_sound = MediaPlayer.create(this, R.raw.applause);


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Loads the next ad as soon as one is closed, so a later restart can show it.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                    requestNewInterstitial();
            }
        });
        requestNewInterstitial();

        // Deals and draws the first game, which also plays the shuffle sound.
        restart_game();

    }

    @Override
    protected void onDestroy() {
        // Frees the three players created in onCreate; they must not be started after this.
        shuffle.release();
        playCard.release();
        winning_sound.release();
        super.onDestroy();
    }

    /**
     * Resets the overlays to the start message, deals a new shuffled deck into a new Game and
     * redraws every card button from it. It is called from onCreate, from the restart button and
     * from the victory button.
     */
    public void restart_game() {
        //to put the "start" message
        score.setVisibility(View.INVISIBLE);
        victory.setVisibility(View.VISIBLE);
        // getDimension returns pixels while setTextSize(float) takes scaled units, so dividing by
        // density converts back; for example, 48 px at density 2 gives 24.
        float fontSize = getResources().getDimension(R.dimen.instructions_font)
                / getResources().getDisplayMetrics().density;
        victory.setTextSize(fontSize);
        victory.setText(R.string.start);
        victory_restart.setVisibility(View.INVISIBLE);
        share.setVisibility(View.INVISIBLE);
        share_fb.setVisibility(View.INVISIBLE);
        options.setVisibility(View.INVISIBLE);
        instructions_menu.setVisibility(View.INVISIBLE);
        // Drops a half-made selection so that its yellow tint does not carry into the new game.
        if (image1 != null) image1.clearColorFilter();
        image1 = null;
        int i, j;

        //always different seed
        Random r = new Random();

        // A fresh Random on each restart supplies the deck seed, so each deal differs.
        Deck deck = new Deck(r.nextLong());
        deck.shuffleDeck();

        game = new Game(deck.getDeck());

        for (i = 0; i < 4; i++) {
            orderedSuitStackButton[i].setImageResource(R.drawable.empty);
        }
        for (i = 0; i < 7; i++) {
            for (j = 0; j < i + 13; j++) {
                //to overTake the victory signal
                if (alternatedStackButton[i][j].getVisibility() == View.INVISIBLE) {
                    alternatedStackButton[i][j].setVisibility(View.VISIBLE);
                }
                // Column i shows face-down backs in slots 0 to i-1 and its top card in slot i. For
                // example, column 2 shows backs in slots 0 and 1, the top card in slot 2, and
                // hides slots 3 to 14.
                if (j > i) {
                    alternatedStackButton[i][j].setVisibility(View.INVISIBLE);
                } else if (j < i) {
                    alternatedStackButton[i][j].setImageResource(R.drawable.back);
                } else {
                    alternatedStackButton[i][j].setImageResource(image(game.getAlternatedStack(i).peek()
                            .getsrcId()));
                }
            }
        }
        // All 24 special slots are shown again, each drawn from the card at the same index.
        for (i = 0; i < 24; i++) {
            specialArrayButton[i].setVisibility(View.VISIBLE);
            specialArrayButton[i].setImageResource(image(game.getSpecialArray().peek(i).getsrcId()));
        }

        //changing the background color
        gameLayout.setBackgroundColor(Color.parseColor("#215e19"));
        pi.setTextColor(Color.parseColor("#27651f"));

        //to remains informed of the result (easier access)
        textScore.setVisibility(View.INVISIBLE);
        // Re-enables card moves in onClick.
        finished = false;

        // The shuffle sound plays on every deal, including the first one from onCreate.
        shuffle.start();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    //to send a winning image
    @Nullable
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        // Saves the bitmap as a new entry in the device's image MediaStore and returns its Uri, or
        // null when insertImage gives back no path.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(),
                inImage, "Title", null);
        if (path != null) {
            return Uri.parse(path);
        } else {
            return null;
        }
    }

    /**
     * Dispatches by comparing the view found under the clicked id with each control field in a
     * fixed order. Any view that matches none of them is treated as a card button.
     */
    public void onClick(View v) {
        // The first tap of a game removes the start message; after a win the victory text stays.
        if (!finished) {
            victory.setVisibility(View.INVISIBLE);
        }

        if ((findViewById(v.getId())) == restart) {
            if (!finished) {
                // The interstitial is shown only when an unfinished game is restarted; a restart
                // from the win screen skips it.
                if(mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }else{
                    Toast toast = Toast.makeText(getApplicationContext(), R.string.add_not_loaded, Toast.LENGTH_LONG);
                    toast.show();
                }
            }
            restart_game();
        } else {

            if ((findViewById(v.getId())) == victory_restart) {
                // The victory button has two states held in its label. With the submit label it
                // opens the score entry panel; otherwise, after sendScore has set the label to
                // restart, it resets the label and starts a new game.
                if(victory_restart.getText().toString().equals(getString(R.string.submit_high_score))){
                    score.setVisibility(View.VISIBLE);
                }else {
                    victory_restart.setText(R.string.submit_high_score);
                    restart_game();
                }
            } else {

                //to send the screenshot on social networks
                if( (findViewById(v.getId())) == share ) {

                    // Builds a Google+ share intent with the score text, the tag and the saved
                    // screenshot as an image stream.
                    Intent shareIntent = new PlusShare.Builder(this)
                            .setType("image/*")
                            .setText(getString(R.string.I_had_a_score_of) + game.getSpecialArray().score()
                                    + getString(R.string.on_Solitaire)+tag)
                            .addStream(getImageUri(getApplicationContext(), bitmap))
                            .getIntent();
                    // When no app can take the intent, the exception is caught and nothing else
                    // happens.
                    try {
                        startActivityForResult(shareIntent, 0);
                    } catch (ActivityNotFoundException e) {
                    }
                }else{
                    //if Facebook button selected
                    if((findViewById(v.getId())) == share_fb){
                        // Two-pass flow: the first tap asks for confirmation. Yes sets empty link
                        // content, sets counter to 1 and clicks share_fb again, which re-enters
                        // onClick through the listener set in onCreate and takes the else branch.
                        if(counter == 0) {
                            AlertDialog.Builder shareDialog = new AlertDialog.Builder(this);
                            shareDialog.setTitle(getString(R.string.share_screen_shot));
                            shareDialog.setMessage(getString(R.string.share_to_facebook));
                            shareDialog.setPositiveButton(getString(R.string.yes),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            ShareLinkContent content = new ShareLinkContent.Builder()
                                                    .build();
                                            share_fb.setShareContent(content);
                                            counter = 1;
                                            share_fb.performClick();
                                        }
                                    });
                            shareDialog.setNegativeButton(getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                            shareDialog.show();
                        }else{
                            // Second pass: resets counter so the next tap asks again, and attaches
                            // the screenshot photo with the tag as its hashtag.
                            counter = 0;
                            share_fb.setShareContent(new ShareMediaContent.Builder()
                                    .setShareHashtag(new ShareHashtag
                                            .Builder().setHashtag(tag).build())
                                    .addMedium(new SharePhoto.Builder().setBitmap(bitmap).build())
                                    .build());
                        }

                    }else{
                        //if send score button selected
                        if ((findViewById(v.getId())) == sendScore) {
                            SendData sendData = new SendData();
                            // SendData takes only Integers, so the name is packed as char codes
                            // after the score at index 0; for example, score 120 and name "Al"
                            // give [120, 65, 108]. An empty field sends "Anonymous".
                            char[] c = pseudonym.getText().toString().toCharArray();
                            if (c.length == 0) {
                                c = "Anonymous".toCharArray();
                            }
                            Integer[] name = new Integer[c.length + 1];

                            for (int i = 0; i < c.length; i++) {
                                name[i + 1] = (int) c[i];
                            }
                            name[0] = game.getSpecialArray().score();


                            // Without the INTERNET permission nothing is sent, but the panel still
                            // closes and the label still changes.
                            int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.INTERNET);
                            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                                sendData.execute(name);
                            }
                            score.setVisibility(View.INVISIBLE);
                            // Makes the next victory button tap restart the game instead of
                            // reopening the panel.
                            victory_restart.setText(R.string.restart);
                        }else {
                            if ((findViewById(v.getId())) == instructions) {
                                instructions_menu.setVisibility(View.VISIBLE);
                            } else {
                                if ((findViewById(v.getId())) == back) {
                                    options.setVisibility(View.INVISIBLE);
                                } else {
                                    if ((findViewById(v.getId())) == menu) {
                                        options.setVisibility(View.VISIBLE);
                                    } else {
                                        if ((findViewById(v.getId())) == back_to_menu) {
                                            instructions_menu.setVisibility(View.INVISIBLE);
                                        } else {
                                            // After a win, card taps do nothing but re-apply the
                                            // win colours.
                                            if (finished) {
                                                gameLayout.setBackgroundColor(Color.parseColor("#003366"));
                                                pi.setTextColor(Color.parseColor("#06396b"));
                                            } else {
                                                //this next part is about moving the cards
                                                if (image1 == null) {
                                                    // First tap of a move: the button becomes the
                                                    // selection unless one of the checks below clears
                                                    // it.
                                                    image1 = (ImageButton) findViewById(v.getId());


                                                    //cannot chose an empty ImageButton in AlternatedStacks and can only chose
                                                    // visible ImageButton
                                                    for (int i = 0; i < 7; i++) {
                                                        // An empty column can't be a source, because its
                                                        // slot 0 only shows the empty image.
                                                        if (image1 == alternatedStackButton[i][0] && game.getAlternatedStack(i).isEmpty()) {
                                                            image1 = null;
                                                        } else {
                                                            // Slot j maps to peek(getSize() - j); in a 5-card
                                                            // column, slot 4 reads peek(1) and slot 0 reads
                                                            // peek(5). A slot whose card is not visible is
                                                            // rejected.
                                                            for (int j = 0; j < game.getAlternatedStack(i).getSize(); j++) {
                                                                if (image1 == alternatedStackButton[i][j] &&
                                                                        !game.getAlternatedStack(i).peek(game.getAlternatedStack(i).getSize() - j).isVisible()) {
                                                                    image1 = null;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    //cannot chose an empty ImageButton in OrderedSuitStacks
                                                    for (int i = 0; i < 4; i++) {
                                                        // An empty ordered pile can't be a source either.
                                                        if (image1 == orderedSuitStackButton[i] && game.getOrderedSuitStack(i).isEmpty()) {
                                                            image1 = null;
                                                        }
                                                    }


                                                    //changing color of the ImageButton selected
                                                    if (image1 != null)
                                                        image1.setColorFilter(Color.YELLOW,
                                                                PorterDuff.Mode.DARKEN);
                                                } else {
                                                    // Second tap: the tint is removed before the move,
                                                    // whether or not the move succeeds.
                                                    image1.clearColorFilter();
                                                    image2 = (ImageButton) findViewById(v.getId());


                                                    // The card sound plays only when moveCard reports
                                                    // that a move happened.
                                                    if (moveCard()){
                                                        playCard.start();
                                                    }

                                                    // Both selections are cleared after every attempt,
                                                    // so an invalid second tap cancels the move instead
                                                    // of keeping the first card selected.
                                                    image1 = null;
                                                    image2 = null;


                                                    //score result
                                                    if (game.isFinished()) {
                                                        // Win handling runs right after the move that ends
                                                        // the game.
                                                        victory.setText(getString(R.string.score) + game.getSpecialArray().score());
                                                        victory.setVisibility(View.VISIBLE);
                                                        finished = true;
                                                        textScore.setVisibility(View.VISIBLE);
                                                        textScore.setText(game.getSpecialArray().score() + "");

                                                        // Posts the score alone, a single value, so SendData
                                                        // sends no name; a denied permission shows a toast
                                                        // instead.
                                                        SendData sendData = new SendData();
                                                        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext()
                                                                , android.Manifest.permission.INTERNET);
                                                        if (permissionCheck == PackageManager.PERMISSION_GRANTED)
                                                            sendData.execute(game.getSpecialArray().score());
                                                        else {
                                                            if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                                                                Toast toast = Toast.makeText(getApplicationContext()
                                                                        , R.string.Internet_permission_denied, Toast.LENGTH_LONG);
                                                                toast.show();
                                                            }
                                                        }
                                                        winning_sound.start();


                                                        //generate a bitmap of the layout
                                                        View v1 = findViewById(android.R.id.content).getRootView();
                                                        // Captures the whole window for the share buttons.
                                                        bitmap = loadBitmapFromView(v1);

                                                        // Only with a bitmap and a connected network does
                                                        // the Facebook button get link content that points
                                                        // at the saved image.
                                                        if( bitmap != null && isNetworkAvailable()) {
                                                            ShareLinkContent content = new ShareLinkContent.Builder()
                                                                    .setImageUrl(getImageUri(getApplicationContext(), bitmap))
                                                                    .setContentUrl(Uri.parse("https://facebook.com"))
                                                                    .build();
                                                            share_fb.setShareContent(content);
                                                        }

                                                        gameLayout.setBackgroundColor(Color.parseColor("#003366"));
                                                        pi.setTextColor(Color.parseColor("#06396b"));
                                                        // Switches the victory text to the larger font and
                                                        // the win message, replacing the score text set
                                                        // above; the victory button starts in its
                                                        // submit-score state.
                                                        float fontSize = getResources().getDimension(R.dimen.large_font)
                                                                / getResources().getDisplayMetrics().density;
                                                        victory.setTextSize(fontSize);
                                                        victory.setText(R.string.you_win);
                                                        victory_restart.setVisibility(View.VISIBLE);
                                                        victory_restart.setText(R.string.submit_high_score);
                                                        share.setVisibility(View.VISIBLE);
                                                        share_fb.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Applies the move from image1 to image2 to the Game and redraws the affected buttons,
     * returning true only when something moved. Column targets are checked first, then ordered
     * piles; any other target, such as a special array slot, returns false.
     */
    private boolean moveCard() {
        int i, j;
        Card[] card1 = null;
        Card card2 = null;
        //moving to AltSStack
        for (i = 0; i < 7; i++) {
            for (j = 0; j < i + 13; j++) {
                // A column slot is a target only if it is the last visible one, meaning the next
                // slot is hidden; j < i + 12 keeps j + 1 inside the column. An empty column
                // qualifies through slot 0, which shows the empty image.
                if (alternatedStackButton[i][j] == image2 && j < i + 12
                        && alternatedStackButton[i][j + 1].getVisibility() == View.INVISIBLE) {
                    // All three helpers run, but each acts only when image1 is one of its own
                    // buttons, so at most one returns cards. Each checks its card against the
                    // target column's top card.
                    card1 = pickFromAlternatedStack(game.getAlternatedStack(i).peek());
                    card2 = pickFromSpecialArray(game.getAlternatedStack(i).peek());

                    Card card3 = pickFromOrderedSuitStack(game.getAlternatedStack(i).peek());

                    // Read after the helpers have removed the source cards. An empty target means
                    // the first card goes into slot j itself rather than slot j + 1.
                    boolean skipFirst = game.getAlternatedStack(i).isEmpty();

                    if (card1 == null) {
                        if (card2 != null) {
                            game.getAlternatedStack(i).push(card2);
                            // For example, with the top card in slot 3 a single card lands in slot
                            // 4; into an empty column it lands in slot 0.
                            if (!skipFirst) {
                                j++;
                            }
                            alternatedStackButton[i][j].setImageResource(image(card2.getsrcId()));
                            alternatedStackButton[i][j].setVisibility(View.VISIBLE);
                        } else {
                            if (card3 != null) {
                                game.getAlternatedStack(i).push(card3);
                                if (!skipFirst) {
                                    j++;
                                }
                                alternatedStackButton[i][j].setImageResource(image(card3.getsrcId()));
                                alternatedStackButton[i][j].setVisibility(View.VISIBLE);
                            } else {
                                return false;
                            }
                        }
                    } else {
                        game.getAlternatedStack(i).push(card1);
                        // The run is drawn from its last element to its first, so
                        // card1[card1.length - 1] fills the lowest new slot; skipFirst holds back
                        // only the first increment.
                        for (int counter = card1.length - 1; counter >= 0; counter--) {
                            if (skipFirst) {
                                skipFirst = false;
                            } else {
                                j++;
                            }
                            alternatedStackButton[i][j].setImageResource(image(card1[counter].getsrcId()));
                            alternatedStackButton[i][j].setVisibility(View.VISIBLE);
                        }
                    }
                    return true;
                }
            }
        }

        //moving from SA and AltSStack to OrdSStack
        for (i = 0; i < 4; i++) {
            // Ordered pile target: the source may be a special array slot or the top card of a
            // column.
            if (orderedSuitStackButton[i] == image2) {
                // match is the pile's top card, or null when the pile is empty. An empty pile only
                // takes a value-1 card; otherwise the card must pass compare and compareSuit
                // against a card built one value above match.
                Card match = game.getTopValue(i);
                for (j = 0; j < 24; j++) {
                    if (image1 == specialArrayButton[j]) {

                        //verify if cards can move
                        Card card = game.getSpecialArray().peek(j);
                        if ((card.getVal() == 1 && match == null) || (match != null
                                && card.compare(new Card(match.getVal() + 1,
                                match.getColour(), match.getSuit()))
                                && card.compareSuit(new Card(match.getVal() + 1,
                                match.getColour(), match.getSuit())))) {

                            // The card is removed from the special array through pickSame and
                            // pushed onto the pile, and then the pile's new top is drawn.
                            game.getOrderedSuitStack(i)
                                    .push(game.getSpecialArray()
                                            .pickSame(card));

                            orderedSuitStackButton[i].setImageResource(image(game.getOrderedSuitStack(i).peek().getsrcId()));
                            specialArrayButton[j].setVisibility(View.INVISIBLE);
                            return true;
                        }
                    }
                }
                for (j = 0; j < 7; j++) {
                    // Only the top slot of a non-empty column, index getSize() - 1, counts as a
                    // source here.
                    if (game.getAlternatedStack(j).getSize() > 0
                            && image1 == alternatedStackButton[j][game.getAlternatedStack(j).getSize() - 1]) {

                        Card card = game.getAlternatedStack(j).peek();
                        if ((card.getVal() == 1 && match == null) || (match != null
                                && card.compare(new Card(match.getVal() + 1,
                                match.getColour(), match.getSuit()))
                                && card.compareSuit(new Card(match.getVal() + 1,
                                match.getColour(), match.getSuit())))) {

                            game.getOrderedSuitStack(i).push(game.getAlternatedStack(j).pop());
                            orderedSuitStackButton[i].setImageResource(image(card.getsrcId()));
                            // After the pop, an emptied column shows the empty image in slot 0.
                            // Otherwise the old top slot, now at index getSize(), is hidden and
                            // the new top is redrawn; for example, when 4 cards become 3, slot 3
                            // hides and slot 2 shows peek().
                            if (game.getAlternatedStack(j).getSize() == 0) {
                                alternatedStackButton[j][0].setImageResource(R.drawable.empty);
                            } else {
                                alternatedStackButton[j][game.getAlternatedStack(j).getSize()].setVisibility(View.INVISIBLE);
                                alternatedStackButton[j][game.getAlternatedStack(j).getSize() - 1]
                                        .setImageResource(image(game.getAlternatedStack(j).peek().getsrcId()));
                            }
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Handles a run moved between columns. It finds the column and slot of image1, checks the card
     * at that slot against card, hides the moved slots and returns the popped cards. It returns
     * null when image1 isn't a column slot or the rule fails.
     */
    @Nullable
    private Card[] pickFromAlternatedStack(Card card) {
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < i + 13; j++) {

                //moving from  AtlSStack1 to AltSStack2
                if (alternatedStackButton[i][j] == image1) {

                    Card other;
                    if (game.getAlternatedStack(i).isEmpty()) {
                        return null;
                    } else {
                        // Uses the same slot mapping as onClick. The source card may go on card
                        // when its value is one less and its colour differs, or when it is 13 and
                        // card is 14.
                        other = game.getAlternatedStack(i).peek(game.getAlternatedStack(i).getSize() - j);
                    }

                    //verify if cards can move
                    if ((other.getVal() == 13 && card.getVal() == 14) || (other.getVal() + 1 == card.getVal()
                            && other.getColour() != card.getColour())) {

                        //changing of image in alternatedStackButton
                        int counter = j;
                        // Hides every visible slot from j upward; counter < i + 13 stops at the
                        // end of the column.
                        while (counter < i + 13 && alternatedStackButton[i][counter].getVisibility() == View.VISIBLE) {
                            alternatedStackButton[i][counter].setVisibility(View.INVISIBLE);
                            counter++;
                        }
                        // The screen is updated before the pop, so getSize() still counts the
                        // moved cards. Slot j - 1 is redrawn from peek(getSize() - j + 1); with
                        // size 5 and j 2, slot 1 is redrawn from peek(4). When j is 0 the whole
                        // column moves and slot 0 shows the empty image.
                        if (j > 0) {
                            alternatedStackButton[i][j - 1].setImageResource(
                                    image(game.getAlternatedStack(i).peek(game.getAlternatedStack(i).getSize() - j + 1)
                                            .getsrcId()));
                        } else {
                            alternatedStackButton[i][j].setVisibility(View.VISIBLE);
                            alternatedStackButton[i][j].setImageResource(R.drawable.empty);
                        }
                        // Passes getSize() - j to pop, for example 3 for slot 2 of a 5-card
                        // column, the same number of slots hidden above.
                        return game.getAlternatedStack(i).pop(game.getAlternatedStack(i).getSize() - j);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Takes the special array card under image1 when it may go on card, using the same value and
     * colour rule as the column helper. The slot is hidden and the card is removed through
     * pickSame; otherwise the method returns null.
     */
    @Nullable
    private Card pickFromSpecialArray(Card card) {
        for (int i = 0; i < 24; i++) {

            //moving from SpArray to AltSStack
            if (specialArrayButton[i] == image1) {
                Card other = game.getSpecialArray().peek(i);

                //verify if cards can move
                if ((other.getVal() == 13 && card.getVal() == 14) || (other.getVal() + 1 == card.getVal()
                        && card.getColour() != other.getColour())) {
                    specialArrayButton[i].setVisibility(View.INVISIBLE);
                    return game.getSpecialArray().pickSame(game.getSpecialArray().peek(i));
                }
            }
        }
        return null;
    }

    /**
     * Takes back the top card of the ordered pile under image1 under the same rule, then redraws
     * the pile with its new top or the empty image. The pile can't be empty here, because onClick
     * refuses that selection.
     */
    @Nullable
    private Card pickFromOrderedSuitStack(Card card) {
        for (int i = 0; i < 4; i++) {

            //moving from OrdSuitS to AltSStack
            if (image1 == orderedSuitStackButton[i]) {

                Card other = game.getOrderedSuitStack(i).peek();

                //verify if cards can move
                if ((other.getVal() == 13 && card.getVal() == 14)
                        || (other.getVal() + 1 == card.getVal() && card.getColour() != other.getColour())) {
                    Card temp1 = game.getOrderedSuitStack(i).pop();

                    //changing of image in orderedSStackButton
                    if (game.getOrderedSuitStack(i).isEmpty()) {
                        orderedSuitStackButton[i].setImageResource(R.drawable.empty);
                    } else {
                        orderedSuitStackButton[i].setImageResource(image(game.getOrderedSuitStack(i).peek().getsrcId()));
                    }
                    return temp1;
                }
            }
        }
        return null;
    }


    /**
     * Turns a card's srcId name into a drawable id of this package; getIdentifier returns 0 when
     * no drawable has that name.
     */
    public int image(String value) {
        return getResources().getIdentifier(value, "drawable",
                "com.renleTro.daviiiiid.variationofsolitaire");
    }

    /**
     * Renders the view through its drawing cache and copies the result with createBitmap, so the
     * returned bitmap stays valid after the finally block disables the cache.
     */
    private static Bitmap loadBitmapFromView(View yourView) {
        yourView.setDrawingCacheEnabled(true);
        yourView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap bitmap;
        try {

            yourView.buildDrawingCache();
            bitmap = Bitmap.createBitmap(yourView.getDrawingCache());

        } finally {
            yourView.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }

    /**
     * Posts the score at index 0, and the name rebuilt from the char codes after it when there are
     * any, to the high score server that R.string.score_server names. A server that can't be
     * reached is logged.
     */
    private class SendData extends AsyncTask<Integer, Void, Void> {
        @Override
        protected Void doInBackground(Integer... values) {
            // values[0] is the score, and any later values are the name's char codes packed by
            // onClick. For example, [120, 65, 108] posts "score=120&name=Al", and a lone 120 posts
            // "score=120".
            String body = "score=" + values[0];
            try {
                if (values.length > 1) {
                    StringBuilder name = new StringBuilder();
                    for (int i = 1; i < values.length; i++) {
                        name.append((char) values[i].intValue());
                    }
                    body += "&name=" + URLEncoder.encode(name.toString(), "UTF-8");
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(getString(R.string.score_server)).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.getOutputStream().write(body.getBytes());
                // getResponseCode waits for the server's reply, so the request has been sent
                // before disconnect.
                Log.i("SendData", "high score server answered " + connection.getResponseCode());
                connection.disconnect();
            } catch (IOException e) {
                Log.e("SendData", "high score server not reached", e);
            }
            return null;
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns true only when an active network exists and is connected; getActiveNetworkInfo
        // gives null when there is none.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
