/*
 * Runs a timed AndEngine game in which the player drags four Siska sprites downward. Each
 * completed pull adds one to a counter and moves the milk and fill sprites up. A run ends when the
 * counter reaches 75, or 150 on the hard level. The engine calls onLoadEngine, onLoadResources and
 * onLoadScene in turn to build one scene whose touch handlers, a 50 ms timer and the accelerometer
 * callback all share the fields below. Releasing Start unblocks the pulls and starts the clock.
 * fillTheMilk calls finishGame, which compares the time with the best stored for the level, and
 * reloadGame resets the scene. Preferences hold the sound and level choices and one best time per
 * level, and Play Games calls show, submit and unlock scores and achievements.
 */
package ua.in.gvg.milker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

import ua.in.gvg.milker.google.service.GBaseGameActivity;

/**
 * Registers itself as the accelerometer listener, so onSensorChanged and moveVimja run whenever a
 * reading arrives while the listener is registered.
 */
public class MilkerActivity extends GBaseGameActivity
implements SensorEventListener {


	/**
	 * Every picture region is cut from this one atlas; each font gets its own atlas, in
	 * mFontTexture and mFont2Texture.
	 */
	private BitmapTextureAtlas mTexture;
	private BitmapTextureAtlas mFontTexture;
	private BitmapTextureAtlas mFont2Texture;

	private Font mFont;
	private Font mFontCenter;

	/**
	 * text1 shows the running clock, text2 shows the best score or the record message, and text3
	 * shows the finished time in raw milliseconds.
	 */
	private ChangeableText text1;
	private ChangeableText text2;
	private ChangeableText text3;

    private TextureRegion mFonTextureRegion;
    private TextureRegion mStartTextureRegion;
    private TextureRegion mSiskaTextureRegion;
    private TextureRegion mSledTextureRegion;
    private TextureRegion mFillTextureRegion;
    private TextureRegion mMilkTextureRegion;
    private TextureRegion mVedroTextureRegion;

    private TextureRegion mWinLineTextureRegion;
    private TextureRegion mVimjaTextureRegion;

    private TextureRegion mCupTextureRegion;

    private TextureRegion mExitTextureRegion;
    private TextureRegion mMusicOffTextureRegion;
    private TextureRegion mMusicOnTextureRegion;
    private TextureRegion mRepeatTextureRegion;
    private TextureRegion mHardLevelOffTextureRegion;
    private TextureRegion mHardLevelOnTextureRegion;
    private TextureRegion mScoresTextureRegion;
    private TextureRegion mAchievementsTextureRegion;

    private Sprite mFonSprite;
    private Sprite mVedroSprite;
    private Sprite mStartSprite;
    private Scene mscene;
    private Sprite mVimjaSprite;
    private Sprite mMusicOnSprite;
    private Sprite mMusicOffSprite;
    private Sprite mRepeatSprite;
    private Sprite mWinLineSprite;
    private Sprite mExitSprite;
    private Sprite mSiska1Sprite;
    private Sprite mSiska2Sprite;
    private Sprite mSiska3Sprite;

    private Sprite mSiska4Sprite;
    private Sprite mFillSprite;
    private Sprite mSled1Sprite;
    private Sprite mSled2Sprite;
    private Sprite mSled3Sprite;
    private Sprite mSled4Sprite;
    private Sprite mMilkSprite;
    private Sprite mCupSprite;
    private Sprite mHardLevelOnSprite;
    private Sprite mHardLevelOffSprite;
    private Sprite mScoresSprite;
    private Sprite mAchievementsSprite;

    /**
     * While true, the four Siska handlers ignore touches. Only Start's release clears it; finishGame
     * and reloadGame set it again.
     */
    private boolean TouchBlock = true;
    /**
     * startLevel becomes true when Start is released and false again in reloadGame. finishLevel
     * becomes true in finishGame. The timer updates the clock only while startLevel is true and
     * finishLevel is false.
     */
    private boolean startLevel = false;
    private boolean finishLevel = false;

    /**
     * startTime is an uptimeMillis stamp taken on Start's release. timePassed is the elapsed
     * milliseconds as last computed by the timer.
     */
    private long startTime;
    private long timePassed = 0;

    /**
     * currMilk counts completed pulls in the current run. fillMilk is the target: 75 on the easy
     * level, 150 on the hard one, set in onLoadScene and reloadGame from hardLevel.
     */
    private Integer currMilk = 0;
    private Integer fillMilk = 75;

    /**
     * music also gates every click, milk and win sound and is mirrored in the "checkboxM"
     * preference. hardLevel is mirrored in "checkboxL".
     */
    private boolean music = true;
    private boolean hardLevel = false;

    private SharedPreferences getPrefs;
    private SharedPreferences.Editor setPrefs;

    /**
     * Best time in milliseconds for the current level. When nothing is stored, the default of
     * 99999999 is used, so a first finished run shorter than that becomes the record.
     */
    private long playerRecord = 99999999;

    /**
     * Each flag is set by a press on its Siska while touches are unblocked. A release adds milk
     * only when that flag is set, so one press can yield at most one fill.
     */
    private boolean mGrabbed1 = false;
    private boolean mGrabbed2 = false;
    private boolean mGrabbed3 = false;
    private boolean mGrabbed4 = false;

    /**
     * The sound ids come from SoundPool.load in onLoadResources and are passed to play. They stay
     * 0 until loading starts.
     */
    private SoundPool soundPool;
    private int soundMilk = 0;
    private int soundClick = 0;
    private int soundWin = 0;

    private Sensor sensor;
    private SensorManager sensorManager;

    /**
     * sensorX and sensorY hold accelerometer readings cut to whole numbers. positionY1 to
     * positionY4 hold the last scene Y of a touch on each Siska, after the handler's clamping.
     */
    float sensorX, sensorY, positionY1, positionY2, positionY3, positionY4;


    /**
     * Item ids 1 to 4 are the values onOptionsItemSelected dispatches on. Returning true lets the
     * menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem itemExit = menu.add(0, 1, 0, "Exit");
        { itemExit.setShortcut('5', 'x');
        }
        menu.add(0, 2, 0, "Vote");
        {itemExit.setShortcut('5', 'x');
        }
        menu.add(0, 3, 0, "Leaderbord");
        { itemExit.setShortcut('5', 'x');
        }
        menu.add(0, 4, 0, "Achievement");
        return true;
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item){
    	// Ids 1 to 4 exit, open the store page, show the leaderboard or show achievements. Any
    	// other id returns false so the platform can handle it.
    	if (item.getItemId() == 1) {
    		finish();}
    	 else if (item.getItemId() == 2) {
       		// Opens the app's store listing in whatever app answers an ACTION_VIEW intent for this
       		// address.
       		String url = "https://play.google.com/store/apps/details?id=ua.in.gvg.milker";
       		Intent i = new Intent(Intent.ACTION_VIEW);
       		i.setData(Uri.parse(url));
       		startActivity(i);  
    	} else if (item.getItemId() == 3) {
    		showMyLeaderboard();
    	} else if (item.getItemId() == 4) {
    		getMyAchievements();
    	} else { return false;}
		return true;
    }
    /**
     * Every sprite position and size in this class is in this 540 by 960 camera space. Moving a
     * sprite to an x beyond 540 is how the class takes it out of view.
     */
    private static final int CAMERA_WIDTH = 540;
    private static final int CAMERA_HEIGHT = 960;

    private ZoomCamera mCamera;

    @Override
    public Engine onLoadEngine() {
        // Keeps the display on during play. requestWindowFeature has to come before any
        // setContentView call, and that call happens later, in onSetContentView.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

        // RatioResolutionPolicy takes the device's pixel width and height as the ratio to keep,
        // while the camera always maps the scene to 540 by 960 units.
        return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(metrics.widthPixels, metrics.heightPixels), mCamera));
    }

    @Override
	public void onLoadResources() {
		
    	// Regions sit at fixed pixel offsets inside this 1024 by 2048 atlas. A replaced image must
    	// keep its size or be moved, or it would overlap its neighbours.
    	this.mTexture = new BitmapTextureAtlas(1024, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

    	this.mFonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/bg.png", 	 							  2,    2);
    	this.mVedroTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/vedro.png",          2,  	965);
    	this.mWinLineTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/winline.png",      2, 	1226);
        this.mVimjaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/vimja.png",          2,   1481);
    	this.mFillTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/fill.png",          475,  1481);
    	this.mMilkTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/milk.png",            2,  1866);
    	this.mSiskaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/siska.png",     	    2,  1960);
    	this.mSledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/sled.png",           545,    5);
    	this.mCupTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/cup.png",             545,  100);

        this.mExitTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/exit.png",            545,  319);
        this.mMusicOffTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/musicoff.png",    620,  319);
        this.mMusicOnTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/musicon.png",     695,  319);
        this.mRepeatTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/repeat.png",       770,  319);
        this.mStartTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/start.png",         545,  394);
        this.mScoresTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/scores.png",        861,  394);
        this.mHardLevelOffTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/hardoff.png",   545,  604);
        this.mHardLevelOnTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/hardon.png",     730, 604);
        this.mAchievementsTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/archivements.png", 915, 604);

    	// The atlas is loaded only after every region has been placed in it.
    	this.getTextureManager().loadTexture(mTexture);
    	
		this.mFontTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Both fonts use the same typeface: size 100 for the clock in text1 and size 50 for the
		// messages in text2 and text3.
		this.mFont = new Font(this.mFontTexture, Typeface.createFromAsset(this.getAssets(), "font/armybeans.ttf"), 100, true, Color.rgb(0,0,0));
		this.mFont2Texture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFontCenter = new Font(this.mFont2Texture, Typeface.createFromAsset(this.getAssets(), "font/armybeans.ttf"), 50, true, Color.rgb(0,0,0));
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getTextureManager().loadTexture(this.mFont2Texture);
		this.getFontManager().loadFont(this.mFont);		
		this.getFontManager().loadFont(this.mFontCenter);
		
		// With multitouch, several Siska sprites can be pulled at the same time. On devices
		// without it, a toast explains the fallback and the engine keeps its single-touch
		// controller.
		try {
			if(MultiTouch.isSupported(this))
				mEngine.setTouchController(new MultiTouchController());
			else
				Toast.makeText(this, "Sorry your device does NOT support MultiTouch!\n\n(Falling back to SingleTouch.)", Toast.LENGTH_LONG).show();
		} catch (final MultiTouchException e) {
			Toast.makeText(this, "Sorry your Android Version does NOT support MultiTouch!\n\n(Falling back to SingleTouch.)", Toast.LENGTH_LONG).show();
		}
		// Only the first accelerometer found is used. With none, sensor stays null, moveVimja
		// never runs, and onResume skips registration.
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		if(sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() != 0) {
		    sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
		    sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
		
    	getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        // Defaults are sound on and easy level when no preference has been saved yet.
        music = getPrefs.getBoolean("checkboxM", true);
        hardLevel = getPrefs.getBoolean("checkboxL", false);
        // Each level has its own record key, so switching levels also switches which best time is
        // compared in finishGame.
        if (hardLevel) {playerRecord = getPrefs.getLong("playerRecordHard", 99999999);} 
        else {playerRecord = getPrefs.getLong("playerRecord", 99999999);}
        
        // Allows up to five sounds to play at once. load returns the ids later passed to play.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

        soundClick = soundPool.load(this, R.raw.click, 1); 	
        soundMilk = soundPool.load(this, R.raw.milk, 1); 
        soundWin = soundPool.load(this, R.raw.win, 1); 
	}


    @Override
	public Scene onLoadScene() {
		this.mscene = new Scene();
		// The background covers the whole 540 by 960 camera area.
		this.mFonSprite = new Sprite(0,0,CAMERA_WIDTH,CAMERA_HEIGHT, this.mFonTextureRegion);
        this.mFillSprite = new Sprite(470,855,65,150, this.mFillTextureRegion);
        this.mMilkSprite = new Sprite(75,800,381,89, this.mMilkTextureRegion);
        // The cup starts at x 2000, out of view, and finishGame moves it in only for a new record.
        this.mCupSprite = new Sprite(2000,0,156,214, this.mCupTextureRegion);
        // Every button handler here follows one pattern. A press enlarges the sprite to 1.1 and
        // clicks if sound is on. A release restores scale 1.0 and performs the action. Every event
        // is consumed by returning true.
        this.mAchievementsSprite = new Sprite(276,100,72,72, this.mAchievementsTextureRegion){
        	@Override
        	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
       		switch(pSceneTouchEvent.getAction()) {
    		case TouchEvent.ACTION_DOWN:
    			mAchievementsSprite.setScale(1.1f);
    		if (music)soundPool.play(soundClick, 1, 1, 0, 0, 1);
    		return true;
    		case TouchEvent.ACTION_UP:
    			mAchievementsSprite.setScale(1.0f);
    			getMyAchievements(); 
    			return true;
    		}
    		return true;
    		}
        	};
        // Shown while the easy level is active; its starting x is replaced at the end of
        // onLoadScene. Releasing it switches to the hard level.
        this.mHardLevelOffSprite = new Sprite(3058,100,180,72, this.mHardLevelOffTextureRegion){
        		@Override
            	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
           		switch(pSceneTouchEvent.getAction()) {
        		case TouchEvent.ACTION_DOWN:
        			mHardLevelOffSprite.setScale(1.1f);
        		if (music)soundPool.play(soundClick, 1, 1, 0, 0, 1);
        		return true;
        		case TouchEvent.ACTION_UP:
        			mHardLevelOffSprite.setScale(1.0f);
        			mHardLevelOffSprite.setPosition(3000,500);
        			mHardLevelOnSprite.setPosition(5,100);
        			// The preference and hardLevel are set before reloadGame, because reloadGame
        			// reads hardLevel to pick fillMilk 150 and the "playerRecordHard" key.
        			setPrefs = getPrefs.edit();
        			setPrefs.putBoolean("checkboxL", true);
        			setPrefs.commit();
        			hardLevel = true;
        			reloadGame();
        			return true;
               }
        		return true;
        		}
            	};
        // Shown while the hard level is active. Its release reverses the switch above, so
        // reloadGame restores fillMilk 75 and the easy record.
        this.mHardLevelOnSprite = new Sprite(3058,100,180,72, this.mHardLevelOnTextureRegion){
        		@Override
            	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
           		switch(pSceneTouchEvent.getAction()) {
        		case TouchEvent.ACTION_DOWN:
        			mHardLevelOnSprite.setScale(1.1f);
        		if (music)soundPool.play(soundClick, 1, 1, 0, 0, 1);
        		return true;
        		case TouchEvent.ACTION_UP:
        			mHardLevelOnSprite.setScale(1.0f);
        			mHardLevelOffSprite.setPosition(5,100);
        			mHardLevelOnSprite.setPosition(3168,100);
        			setPrefs = getPrefs.edit();
        			setPrefs.putBoolean("checkboxL", false);
        			setPrefs.commit();
        			hardLevel = false;
        			reloadGame();
        			return true;
               }
        		return true;
        		}
            	};
   		// Opens the leaderboard for the current level, or starts sign-in when signed out.
   		this.mScoresSprite = new Sprite(358,100,72,72, this.mScoresTextureRegion){
           	@Override
           	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
           		switch(pSceneTouchEvent.getAction()) {
        		case TouchEvent.ACTION_DOWN:
        			mScoresSprite.setScale(1.1f);
        		if (music)soundPool.play(soundClick, 1, 1, 0, 0, 1);
        		return true;
        		case TouchEvent.ACTION_UP:
        			mScoresSprite.setScale(1.0f);
        			showMyLeaderboard(); 
        			return true;
        		}
        		return true;
        		}
    	};
        // Appears only after a run ends, when finishGame moves it to 5,470, and reloadGame moves
        // it away again.
        this.mExitSprite = new Sprite(2000,0,72,72, this.mExitTextureRegion){
        	@Override
        	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        		switch(pSceneTouchEvent.getAction()) {
        		case TouchEvent.ACTION_DOWN:
        			mExitSprite.setScale(1.1f);
        		if (music)soundPool.play(soundClick, 1, 1, 0, 0, 1);
        		return true;
        		case TouchEvent.ACTION_UP:
        			mExitSprite.setScale(1.0f);
        			finish(); 
        			return true;
        		}
        		return true;
        		}
        	};
        // Visible while sound is off, so the click on its press stays silent because music is
        // still false at that moment. Its release turns sound on and swaps in the other button.
        this.mMusicOffSprite = new Sprite(2000,0,72,72, this.mMusicOffTextureRegion){
        	    @Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
               		switch(pSceneTouchEvent.getAction()) {
            		case TouchEvent.ACTION_DOWN:
           			mMusicOffSprite.setScale(1.1f);
            		if (music)soundPool.play(soundClick, 1, 1, 0, 0, 1);
            		return true;
            		case TouchEvent.ACTION_UP:
            			mMusicOffSprite.setScale(1.0f);
            			mMusicOnSprite.setPosition(440,100);
            			mMusicOffSprite.setPosition(1600,540);
            			setPrefs = getPrefs.edit();
            			setPrefs.putBoolean("checkboxM", true);
            			setPrefs.commit();
            			music = true;
               		return true;
            		}
            		return true;
            	}
            	};
        // Visible while sound is on. Its release mutes all sounds from then on and saves the
        // choice.
        this.mMusicOnSprite = new Sprite(2000,0,72,72, this.mMusicOnTextureRegion){
        		@Override
            	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
               		switch(pSceneTouchEvent.getAction()) {
            		case TouchEvent.ACTION_DOWN:
            			mMusicOnSprite.setScale(1.1f);
            		if (music)soundPool.play(soundClick, 1, 1, 0, 0, 1);
            		return true;
            		case TouchEvent.ACTION_UP:
            			mMusicOnSprite.setScale(1.0f);
            			mMusicOnSprite.setPosition(1600,540);
            			mMusicOffSprite.setPosition(440,100);
            			setPrefs = getPrefs.edit();
            			setPrefs.putBoolean("checkboxM", false);
            			setPrefs.commit();
            			music = false;
              		return true;
            		}
            		return true;
            	}
            	};
    	// Shown after a run ends. It only calls reloadGame, so the level and sound choices stay as
    	// they are.
    	this.mRepeatSprite = new Sprite(2000,0,72,72, this.mRepeatTextureRegion){
        	@Override
        	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        		switch(pSceneTouchEvent.getAction()) {
        		case TouchEvent.ACTION_DOWN:
        		mRepeatSprite.setScale(1.1f);
        		if (music)soundPool.play(soundClick, 1, 1, 0, 0, 1);
        		return true;
        		case TouchEvent.ACTION_UP:
        		mRepeatSprite.setScale(1.0f);
        		 
        		reloadGame();
        		return true;
        		}
        	return true;
        	}
        	};
    	// Drawn at 0,200 behind Start before a run. finishGame brings it back at 0,300.
    	this.mWinLineSprite = new Sprite(0,200,540,250, this.mWinLineTextureRegion);
        // Releasing Start hides it and the win line, clears TouchBlock so the Siska handlers
        // react, and stamps startTime. The clock therefore counts from the release, not the press.
        this.mStartSprite = new Sprite(114,224,311,201, this.mStartTextureRegion){
            	@Override
            	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            		switch(pSceneTouchEvent.getAction()) {
            		case TouchEvent.ACTION_DOWN:
            			mStartSprite.setScale(1.1f);
            		if (music) soundPool.play(soundClick, 1, 1, 0, 0, 1);
            		return true;
            		case TouchEvent.ACTION_UP:
            			mStartSprite.setScale(1.0f);
            			mStartSprite.setPosition(2000,0);
            			mWinLineSprite.setPosition(2000,0);
            			startLevel = true;
            			finishLevel = false;
            			TouchBlock = false;
            			startTime = SystemClock.uptimeMillis();
            		return true;
            		}
            		return true;
            		}
            	};

        // Pull handler for the first Siska. The touch Y is clamped to at least 530. Between 650
        // and 670 the Sled appears. Past 670 the Y is pinned at 670 and the event is treated as a
        // release, and a release above 665 after a press fills once. While dragging, the scale is
        // Y/100-4, for example 600 gives 2.0 and the 530 floor gives 1.3.
        this.mSiska1Sprite = new Sprite(130,485,60,85, this.mSiskaTextureRegion){

        	 @Override
        	 public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            		int action = pSceneTouchEvent.getAction();
            		positionY1 = pSceneTouchEvent.getY();
            		if (!TouchBlock) {

            			if (positionY1 < 530) {positionY1 = 530;}
            			if (positionY1 > 650) {mSled1Sprite.setVisible(true);} else {mSled1Sprite.setVisible(false);}
            			// pulled to the bottom limit: treat as release
            			if (positionY1 > 670) {positionY1 = 670; action = TouchEvent.ACTION_UP;}
        			switch(action) {

        			case TouchEvent.ACTION_DOWN:
        				mGrabbed1 = true;
        				return true;
        			case TouchEvent.ACTION_UP:
        				mSled1Sprite.setVisible(false);
        				// After a forced release mGrabbed1 is false, so further moves beyond 670
        				// trigger more forced releases but no second fill until a new press.
        				if (mGrabbed1 && (positionY1 > 665)) {fillTheMilk();}
        				mGrabbed1 = false;
        				// setScaleY here is the sprite's own method, so the release springs this
        				// Siska back to its normal height.
        				setScaleY(1f);         	
        				return true;
        			case TouchEvent.ACTION_MOVE :
        				if (mGrabbed1) {setScaleY((positionY1 / 100) - 4);}
      				return true;
        			}
        		}
        			return true;
        	}		
        };

        // Same pull logic as the first Siska, shifted down for this sprite's position: floor 555,
        // Sled from 685, pinned release at 705, and a fill above 700.
        this.mSiska2Sprite = new Sprite(190,510,60,85, this.mSiskaTextureRegion){
        	@Override
        	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

        		int action = pSceneTouchEvent.getAction();
        		positionY2 = pSceneTouchEvent.getY();

        		if (!TouchBlock) {

        			if (positionY2 < 555) {positionY2 = 555;}
        			if (positionY2 > 685) {mSled2Sprite.setVisible(true);} else {mSled2Sprite.setVisible(false);}
        			if (positionY2 > 705) {positionY2 = 705; action = TouchEvent.ACTION_UP;}
    			switch(action) {

    			case TouchEvent.ACTION_DOWN:
    				mGrabbed2 = true;
    				return true;
    			case TouchEvent.ACTION_UP:
    				mSled2Sprite.setVisible(false);
        				if (mGrabbed2 && (positionY2 > 700)) {fillTheMilk();}
        				mGrabbed2 = false;
        				setScaleY(1f);
    				return true;
    			case TouchEvent.ACTION_MOVE :
    				if (mGrabbed2) {setScaleY((positionY2 / 100) - 4);}
    			return true;
    			}
    		}
    			return true;
    		}	
        };
        // Mirrors the shared Siska image so this one faces the other way.
        mSiska2Sprite.setFlippedHorizontal(true);

        // Same pull logic with floor 525, Sled from 645, pinned release at 675, and a fill above
        // 670.
        this.mSiska3Sprite = new Sprite(275,480,60,85, this.mSiskaTextureRegion){
        	@Override
        	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

        		int action = pSceneTouchEvent.getAction();
        		positionY3 = pSceneTouchEvent.getY();

        		if (!TouchBlock) {

        			if (positionY3 < 525) {positionY3 = 525;}
        			if (positionY3 > 645) {mSled3Sprite.setVisible(true);} else {mSled3Sprite.setVisible(false);}
        			if (positionY3 > 675) {positionY3 = 675; action = TouchEvent.ACTION_UP;}
    			switch(action) {

    			case TouchEvent.ACTION_DOWN:
    				mGrabbed3 = true;
    				return true;
    			case TouchEvent.ACTION_UP:
    				mSled3Sprite.setVisible(false);
        				if (mGrabbed3 && (positionY3 > 670)) {fillTheMilk();}
        				mGrabbed3 = false;
        				setScaleY(1f);
    				return true;
    			case TouchEvent.ACTION_MOVE :
    				if (mGrabbed3) {setScaleY((positionY3 / 100) - 4);}
    			return true;
    			}
    		}
    			return true;
    		}	
        };

        // Same pull logic with floor 545, Sled from 665, pinned release at 695, and a fill above
        // 690.
        this.mSiska4Sprite = new Sprite(340,500,60,85, this.mSiskaTextureRegion){
        	@Override
        	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

        		int action = pSceneTouchEvent.getAction();
        		positionY4 = pSceneTouchEvent.getY();

        		if (!TouchBlock) {

        			if (positionY4 < 545) {positionY4 = 545;}
        			if (positionY4 > 665) {mSled4Sprite.setVisible(true);} else {mSled4Sprite.setVisible(false);}
        			if (positionY4 > 695) {positionY4 = 695; action = TouchEvent.ACTION_UP;}
    			switch(action) {

    			case TouchEvent.ACTION_DOWN:
    				mGrabbed4 = true;
    				return true;
    			case TouchEvent.ACTION_UP:
    				mSled4Sprite.setVisible(false);
        				if (mGrabbed4 && (positionY4 > 690)) {fillTheMilk();}
        				mGrabbed4 = false;
        				setScaleY(1f);
    				return true;
    			case TouchEvent.ACTION_MOVE :
    				if (mGrabbed4) {setScaleY((positionY4 / 100) - 4);}
    			return true;
    			}
    		}
    			return true;
    		}	
        };

        this.mVedroSprite = new Sprite(0,704,540,256, this.mVedroTextureRegion);
        this.mVimjaSprite = new Sprite(20,165,470,380, this.mVimjaTextureRegion);
        this.mSled1Sprite = new Sprite(105,700,113,92, this.mSledTextureRegion);
        this.mSled2Sprite = new Sprite(170,710,113,92, this.mSledTextureRegion);
        this.mSled3Sprite = new Sprite(253,700,113,92, this.mSledTextureRegion);
        this.mSled4Sprite = new Sprite(310,700,113,92, this.mSledTextureRegion);
        // Each Sled stays hidden until its Siska is pulled past that handler's threshold.
        this.mSled1Sprite.setVisible(false);
        this.mSled2Sprite.setVisible(false);
        this.mSled3Sprite.setVisible(false);
        this.mSled4Sprite.setVisible(false);
        // The strings of spaces set how many characters each ChangeableText can later show. text3
        // starts at x 1655, out of view until finishGame.
        this.text1 = new ChangeableText(5, 850, this.mFont, "                                      ");
        this.text2 = new ChangeableText(5, 50, this.mFontCenter, "                                     ");
        this.text3 = new ChangeableText(1655, 50, this.mFontCenter, "                      ");
        // These resting angles of 5, 10, 5 and 15 degrees match the ones moveVimja restores when
        // the tilt reads zero.
        this.mSiska1Sprite.setRotation(5);
        this.mSiska2Sprite.setRotation(10);
        this.mSiska3Sprite.setRotation(5);
        this.mSiska4Sprite.setRotation(15);
        // Scaling around (30,0), the top middle of the 60-wide sprite, makes the stretch during a
        // pull grow downward.
        this.mSiska1Sprite.setScaleCenter(30,0);
        this.mSiska2Sprite.setScaleCenter(30,0);
        this.mSiska3Sprite.setScaleCenter(30,0);
        this.mSiska4Sprite.setScaleCenter(30,0);
        // Each Sled rotates around a point above itself, and moveVimja gives it the same angle as
        // its Siska, so each pair tilts together.
        mSled1Sprite.setRotationCenter(56.5f, -120);
        mSled2Sprite.setRotationCenter(56.5f, -130);
        mSled3Sprite.setRotationCenter(56.5f, -150);
        mSled4Sprite.setRotationCenter(56.5f, -130);
        mVimjaSprite.setRotationCenter(470, 50);
        mSled1Sprite.setRotation(5);
        mSled2Sprite.setRotation(10);
        mSled3Sprite.setRotation(5);
        mSled4Sprite.setRotation(15);
        
        // Attach order is draw order, later children on top. The fill sits under the background,
        // the Sleds under Vedro, Siska 1 and 3 under Vimja, and Siska 2 and 4 over it.
        this.mscene.attachChild(this.mFillSprite);
        this.mscene.attachChild(this.mFonSprite);
        this.mscene.attachChild(this.mMilkSprite);
        this.mscene.attachChild(this.mSled1Sprite);
        this.mscene.attachChild(this.mSled2Sprite);
        this.mscene.attachChild(this.mSled3Sprite);
        this.mscene.attachChild(this.mSled4Sprite);
        this.mscene.attachChild(this.mVedroSprite);
        this.mscene.attachChild(this.mSiska1Sprite);
        this.mscene.attachChild(this.mSiska3Sprite);
        this.mscene.attachChild(this.mVimjaSprite);
        this.mscene.attachChild(this.mSiska2Sprite);
        this.mscene.attachChild(this.mSiska4Sprite);
        this.mscene.attachChild(this.text1);
        this.mscene.attachChild(this.mMusicOffSprite);
        this.mscene.attachChild(this.mMusicOnSprite);

        this.mscene.attachChild(this.mWinLineSprite);
        this.mscene.attachChild(this.mStartSprite);
        this.mscene.attachChild(this.mRepeatSprite);
        this.mscene.attachChild(this.mExitSprite);
        this.mscene.attachChild(this.mHardLevelOffSprite);
        this.mscene.attachChild(this.mHardLevelOnSprite);
        this.mscene.attachChild(this.mCupSprite);
        this.mscene.attachChild(this.text2);
        this.mscene.attachChild(this.text3);
        this.mscene.attachChild(mScoresSprite);
        this.mscene.attachChild(mAchievementsSprite);
        // Only buttons and Siska sprites get touch areas. The cup, win line, texts and decor never
        // receive touches.
        this.mscene.registerTouchArea(mAchievementsSprite);
        this.mscene.registerTouchArea(this.mSiska1Sprite);
        this.mscene.registerTouchArea(this.mMusicOffSprite);
        this.mscene.registerTouchArea(this.mMusicOnSprite);
        this.mscene.registerTouchArea(this.mStartSprite);
        this.mscene.registerTouchArea(this.mRepeatSprite);
        this.mscene.registerTouchArea(this.mExitSprite);
        
        this.mscene.registerTouchArea(this.mSiska2Sprite);
        this.mscene.registerTouchArea(this.mSiska3Sprite);
        this.mscene.registerTouchArea(this.mSiska4Sprite);
        this.mscene.registerTouchArea(mScoresSprite);
        this.mscene.registerTouchArea(this.mHardLevelOffSprite);
        this.mscene.registerTouchArea(this.mHardLevelOnSprite);
        // With binding on, move and release events go to the area that got the press even after
        // the finger leaves it. The pulls rely on this: the first Siska ends at y 570 (485 plus
        // 85), yet a fill needs a release below 665.
        this.mscene.setTouchAreaBindingEnabled(true);

        // Puts only the button for the current sound state in view at 440,100.
        if (music) {
        	this.mMusicOnSprite.setPosition(440,100);
        	this.mMusicOffSprite.setPosition(2000,100);
        	}
        else {
        	this.mMusicOnSprite.setPosition(2000,100);
        	this.mMusicOffSprite.setPosition(440,100);
        }
        // Sets the target and shows the level button that matches the saved level, moving the
        // other out to x 6168.
        if (hardLevel) {
        	fillMilk = 150;
        	this.mHardLevelOffSprite.setPosition(6168,100);
        	this.mHardLevelOnSprite.setPosition(5,100); 
        } else { 
        	this.mHardLevelOnSprite.setPosition(6168,100);
        	this.mHardLevelOffSprite.setPosition(5,100); 
        	fillMilk = 75;
        	}

    	// Every 50 ms while a run is active, this refreshes the clock in text1. Once finishLevel
    	// is set the value stops updating, so finishGame reports timePassed from the last tick, not
    	// from the finishing pull.
    	this.mscene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {		
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Nothing runs before Start, so text1 keeps its previous contents until the first
				// tick of a run.
				if (startLevel) {
					if(!finishLevel) {
						timePassed = SystemClock.uptimeMillis() - startTime;

						// %2d pads with spaces, not zeros. For 75250 ms this gives " 1:15:25":
						// minutes, seconds, then hundredths of a second.
						text1.setText(String.format("%2d", (timePassed/60000)) + 
						":" + String.format("%2d", timePassed/1000%60)+
						":" + String.format("%2d",  (timePassed/10%100)) + "\n ");

					}
				}
			}
		}));
		// The engine shows this scene once onLoadScene returns.
		return mscene;
		}

	@Override
	public void onLoadComplete() { 		
	}
	
    /**
     * Reached only from fillTheMilk. text2 first shows the old record. For a new record, for
     * example 11500 against 12000, the time is saved under the level's key, the cup appears, text2
     * is replaced, and the score is submitted.
     */
    void finishGame () {
    	if (music)soundPool.play(soundWin, 1, 1, 0, 0, 1);
    	TouchBlock = true;
    	finishLevel = true;
    	mWinLineSprite.setPosition(0,300);
    	text2.setPosition(55,400);
    	text2.setText("Your best Score: " + playerRecord);
    	text3.setPosition(170,335);
    	text3.setText(""+timePassed);
    	mExitSprite.setPosition(5,470);
    	mRepeatSprite.setPosition(463,470);
    	// The comparison is strict, so matching the record exactly does not count as a new one.
    	if (timePassed < playerRecord) {
    		playerRecord =timePassed;
        	setPrefs = getPrefs.edit();
    		if (hardLevel) {setPrefs.putLong("playerRecordHard", timePassed);} 
    		else {setPrefs.putLong("playerRecord", timePassed);}
    		setPrefs.commit();
    		mCupSprite.setPosition(300,180);
        	text2.setPosition(15,400);
        	text2.setText("It is your personal record.");
        	loadScorestoLeaderboard();
    	}
    	// Runs after the record update, so playerRecord already includes this run when the
    	// thresholds are tested.
    	checkAchievements();
    }
    
    /**
     * Each level has three nested thresholds. A faster time unlocks every achievement whose limit
     * it beats, for example a hard run of 27000 ms unlocks master and professor but not
     * undefeated. Testing playerRecord as well means a stored best time unlocks again on every
     * finish.
     */
    void checkAchievements() {

    		if (hardLevel) {
    		if (timePassed < 23000 || playerRecord < 23000) 
    			{unlockMyAchievements(getResources().getString(R.string.achievement_undefeated_hard_level));}
    		if (timePassed < 29000 || playerRecord < 29000)
    			{unlockMyAchievements(getResources().getString(R.string.achievement_master_hard_level));}
    		if (timePassed < 35000 || playerRecord < 35000)
    			{unlockMyAchievements(getResources().getString(R.string.achievement_professor_hard_level));}
    		} else {
        		if (timePassed < 10000 || playerRecord < 10000) 
        			{unlockMyAchievements(getResources().getString(R.string.achievement_undefeated_easy_level));}
        		if (timePassed < 12500 || playerRecord < 12500)
        			{unlockMyAchievements(getResources().getString(R.string.achievement_master_easy_level));}
        		if (timePassed < 15000 || playerRecord < 15000)
        			{unlockMyAchievements(getResources().getString(R.string.achievement_professor_easy_level));} 
    		}
    }
    
    /**
     * Each call adds one and moves both sprites up. On the easy level the fill is at y (75-c)+780,
     * so 854 after the first pull and 780 at the target. On the hard level the integer (150-c)/2
     * moves the fill about every second pull, for example (150-1)/2+780 = 854.
     */
    void fillTheMilk() {
    	if (music)soundPool.play(soundMilk, 1, 1, 0, 0, 1);
    	currMilk++;
    	if (hardLevel) {
        mFillSprite.setPosition(470,(((fillMilk - currMilk) / 2)+780));
        mMilkSprite.setPosition(75,((fillMilk - currMilk)+730));
    		} else {
    			mFillSprite.setPosition(470,((fillMilk-currMilk)+780));
        		mMilkSprite.setPosition(75,(((fillMilk - currMilk)  * 2)+730));
    	}
    	// Uses >= so the run ends as soon as the target is met; finishGame sets TouchBlock, which
    	// stops further pulls.
    	if (currMilk >= fillMilk) {finishGame();}
    }
    
    /**
     * Applies the latest tilt. When both readings are zero, the sprites go back to their resting
     * angles around the (0,60) pivot. Otherwise they turn around the (0,5) pivot by twice sensorY.
     */
    void moveVimja() {
    	if (sensorX == 0 && sensorY == 0) {
    		mVimjaSprite.setScale(1f, 1f);
    		mSiska1Sprite.setRotationCenter(0,60);
    		mSiska2Sprite.setRotationCenter(0,60);
    		mSiska3Sprite.setRotationCenter(0,60);
    		mSiska4Sprite.setRotationCenter(0,60);
    		mSiska1Sprite.setRotation(5);
    		mSiska2Sprite.setRotation(10);
    		mSiska3Sprite.setRotation(5);
    		mSiska4Sprite.setRotation(15);
    		mSled1Sprite.setRotation(5);
    		mSled2Sprite.setRotation(10);
    		mSled3Sprite.setRotation(5);
    		mSled4Sprite.setRotation(15);
    	} else { 	
    		// Any reading of 1 or more on sensorY enlarges Vimja slightly, to 1.01 by 1.02.
    		if (sensorY < 1 ) {mVimjaSprite.setScale(1f,1f);} else {mVimjaSprite.setScale(1.01f, 1.02f);}
    		mSiska1Sprite.setRotationCenter(0,5);
    		mSiska2Sprite.setRotationCenter(0,5);
    		mSiska3Sprite.setRotationCenter(0,5);
    		mSiska4Sprite.setRotationCenter(0,5);
    		// For example sensorY 3 turns Siska 1 to 11 degrees and Siska 4 to 21, while sensorY
    		// -2 turns Siska 1 to 1 degree. Each Sled gets the same angle as its Siska.
    		mSiska1Sprite.setRotation(5+(sensorY*2));
    		mSiska2Sprite.setRotation(10+(sensorY*2));
    		mSiska3Sprite.setRotation(5+(sensorY*2));
    		mSiska4Sprite.setRotation(15+(sensorY*2));
    		mSled1Sprite.setRotation(5+(sensorY*2));
    		mSled2Sprite.setRotation(10+(sensorY*2));
    		mSled3Sprite.setRotation(5+(sensorY*2));
    		mSled4Sprite.setRotation(15+(sensorY*2));
    		}
    }
    
    /**
     * Puts the scene back to its pre-Start layout and reloads fillMilk and playerRecord for the
     * current level from preferences. The level buttons are not moved here; the level handlers
     * place them before calling this.
     */
    void reloadGame (){  
    	// text3, Exit, Repeat, the cup and text2 go out of view. text1 is not cleared and keeps
    	// the last time until the next run's first tick.
    	text3.setPosition(2100,250);
    	startLevel = false;
        finishLevel = false;
    	TouchBlock = true;
        currMilk = 0;
        // These are the same starting spots onLoadScene gives the fill, milk, win line and Start
        // sprites.
        mFillSprite.setPosition(470,855);
        mMilkSprite.setPosition(75,800);
        mWinLineSprite.setPosition(0,200);
        mStartSprite.setPosition(114,224);
        mExitSprite.setPosition(2000,855);
        mRepeatSprite.setPosition(2000,855);
        mCupSprite.setPosition(2000, 855);
        text2.setPosition(2000,855);
        if (music) {
        	this.mMusicOnSprite.setPosition(440,100);
        	this.mMusicOffSprite.setPosition(2000,855);
        	}
        else {
        	this.mMusicOnSprite.setPosition(2000,855);
        	this.mMusicOffSprite.setPosition(440,100);
        }
        if (hardLevel) {fillMilk = 150; playerRecord = getPrefs.getLong("playerRecordHard", 99999999);} 
        else {fillMilk = 75; playerRecord = getPrefs.getLong("playerRecord", 99999999);}
        }
    

	@Override
	public void onSensorChanged(SensorEvent event) {
		// values[1] goes to sensorX and values[0] to sensorY. The int cast drops fractions toward
		// zero, so 2.9 becomes 2 and -0.7 becomes 0, and readings under 1 in size on both axes
		// send moveVimja to its resting branch.
		synchronized (this) {
		      switch (event.sensor.getType()) {
		      case Sensor.TYPE_ACCELEROMETER:
		      	sensorX = (int) event.values[1];
		    	sensorY = (int) event.values[0];
		      }
		    }
		moveVimja();
	}

	/**
	 * Required by SensorEventListener. Accuracy changes are ignored.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onResume() {
	  // The first resume registers the listener in onLoadResources; later ones register it here.
	  if (sensor != null) sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	  super.onResume();
	  adView.resume();
	}

	/**
	 * Unregistering stops readings while the activity is in the background. onResume registers the
	 * listener again.
	 */
	@Override
	public void onPause() {
	  super.onPause();
	  adView.pause();
	  sensorManager.unregisterListener(this);
	}

	/**
	 * The banner and sound pool are released before the base class tears the engine down.
	 */
	@Override
	public void onDestroy() {
	  adView.destroy();
	  soundPool.release();
	  super.onDestroy();
	}
	
	/**
	 * Picks the board by hardLevel and opens it with request code 0, or begins sign-in when signed
	 * out. The catch only sees errors raised while posting, or inside run when already on the UI
	 * thread, because runOnUiThread then runs it at once.
	 */
	void showMyLeaderboard() {
    	try {
    		runOnUiThread(new Runnable() {
            public void run() {
            	if(getGameHelper().isSignedIn()){
                if(hardLevel){ 
                	startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getGameHelper().getApiClient(),
                			getResources().getString(R.string.leaderboard_highscore_hard)), 0);
                } else { 
                	startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getGameHelper().getApiClient(),
                			getResources().getString(R.string.leaderboard_highscore)), 0);
                }
            	} else { loginToGoogle(); }
            }
    		});
    	} catch (Exception e) {e.printStackTrace();}  
    	}
	
	/**
	 * Toggles the session: signs out when signed in, otherwise starts a user-initiated sign-in.
	 * From the leaderboard and achievement calls it is reached only after the signed-in check
	 * failed.
	 */
	void loginToGoogle() {
    	try {
    		runOnUiThread(new Runnable() {
            public void run() {
            	if (getGameHelper().isSignedIn()){
            		getGameHelper().signOut();
            	} else { getGameHelper().beginUserInitiatedSignIn(); }
            }
    		});
    	} catch (Exception e) {e.printStackTrace();}  
    	}

	/**
	 * Submits playerRecord, already set to the new time by finishGame, to the current level's board.
	 * It does nothing when signed out, and this file submits only when a new record is set.
	 */
	void loadScorestoLeaderboard() {
	try {
		runOnUiThread(new Runnable() {
        public void run() {
        	if(getGameHelper().isSignedIn()){
            if(hardLevel){ 
            	// The score sent is the time in milliseconds, the same unit stored under the
            	// record keys.
            	Games.Leaderboards.submitScore(getGameHelper().getApiClient(), 
            			getResources().getString(R.string.leaderboard_highscore_hard), playerRecord);
            } else { 
            	Games.Leaderboards.submitScore(getGameHelper().getApiClient(), 
            			getResources().getString(R.string.leaderboard_highscore), playerRecord);
            }
        }}
		});
	} catch (Exception e) {e.printStackTrace();}  
	}

	/**
	 * Replaces the engine's own content view with a layout that stacks a banner over the render
	 * surface. onResume, onPause and onDestroy call adView, so it has to be created here.
	 */
	@Override
    protected void onSetContentView() {
      	final FrameLayout frameLayout = new FrameLayout(this);
    	final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

    	// Create a banner
    	this.adView = new AdView(this);
    	this.adView.setAdUnitId("YOUR_AD_UNIT_ID");
    	this.adView.setAdSize(AdSize.BANNER);
    	this.adView.setBackgroundColor(Color.TRANSPARENT);
    	// The banner wraps its content and sits at the top centre of the screen.
    	final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP| Gravity.CENTER);

    	AdRequest adRequest = new AdRequest.Builder().build();
    this.adView.loadAd(adRequest);

    	// Create an AndEngine view and put it into the layout
    	this.mRenderSurfaceView = new RenderSurfaceView(this);
    	// The surface draws whatever mEngine renders, so mEngine from onLoadEngine must already
    	// exist when this runs.
    	this.mRenderSurfaceView.setRenderer(this.mEngine);
    	final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);


    	// Add both AndEngine view and banner layout to FrameLayout
    	frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams); 
    	// Added after the surface, so the banner is drawn above the game.
    	frameLayout.addView(this.adView, adViewLayoutParams);

    	// Add the FrameLayout to the Activity
    	setContentView(frameLayout, frameLayoutLayoutParams);    
      }
    
	/**
	 * Opens the achievements list with request code 0 when signed in, or starts sign-in when
	 * signed out.
	 */
	void getMyAchievements(){
		try{
		runOnUiThread(new Runnable() {
        public void run() {
        	if(getGameHelper().isSignedIn()){
        		startActivityForResult(Games.Achievements.getAchievementsIntent(getGameHelper().getApiClient()), 0);
            }else{
            	loginToGoogle();
            }
        }
		});
		}catch (Exception e) {e.printStackTrace();}
	}
	
	/**
	 * Unlocks only while signed in and is silent otherwise. Because checkAchievements also tests
	 * playerRecord, a stored best time unlocks again on a later finish once the player has signed
	 * in.
	 */
	void unlockMyAchievements(final String achievementId){
		try{
		runOnUiThread(new Runnable() {
        public void run() {
        	if(getGameHelper().isSignedIn()){
        		 Games.Achievements.unlock(getGameHelper().getApiClient(), achievementId);
            }
        }
		});
		}catch (Exception e) {e.printStackTrace();}
	}


}
