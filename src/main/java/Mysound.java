/*
 * Loads three sound clips from data/sound under the working directory into static fields that
 * other classes play and stop. Load must run before those fields are used; StateMode calls it at
 * start-up.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.net.MalformedURLException;
import java.net.URL;

public class Mysound {
  static AudioClip crash;
  static AudioClip move;
  static AudioClip sibafu;
  
  static void Load(){

	URL url=null;
	// A malformed URL only prints messages; the clip is then built from whatever url already
	// holds, which is null for crash.
	try{
		//crash
		url = new URL( "file:" + System.getProperty("user.dir") + "/data/sound/crash.au" );
	}catch( MalformedURLException e ){
		System.out.println("音の読み込み失敗");
		System.err.println( e.getMessage() );
	}
	crash = Applet.newAudioClip( url );
	//move
	try{
		url = new URL( "file:" + System.getProperty("user.dir") + "/data/sound/engine.wav" );
	}catch( MalformedURLException e ){
		System.out.println("音の読み込み失敗");
		System.err.println( e.getMessage() );
	}
	move = Applet.newAudioClip(url);
	//sibafu
	try{
		url = new URL( "file:" + System.getProperty("user.dir") + "/data/sound/loop03.wav" );
	}catch( MalformedURLException e ){
		System.out.println("音の読み込み失敗");
		System.err.println( e.getMessage() );
	}
	sibafu = Applet.newAudioClip(url);
  }
}
