/*
 * Loads the five images named in text from data/img into tex slots 0–4. A file that fails to load
 * is reported and skipped, and its slot stays null. MyDP binds slot 1 and Counter binds slot 4.
 */
import com.sun.opengl.util.texture.Texture;
import com.sun.opengl.util.texture.TextureIO;

import java.io.File;
import java.io.IOException;

public class Mytexture {

	public static Texture tex[] = new Texture[10];// サーフェスの設定


public static void texturefile(){

	//テクスチャファイルの読み込み

  String []text = {"texture0.png"//空
                   ,"siba.bmp"//芝生
                   ,"texture2.jpg"//道
                   ,"bg.jpg"//背景
                   ,"num.png"};//数字

  //1枚ごとに読み込み、失敗しても続ける
	for (int i = 0; i < text.length; i++) {
        try {
            System.out.println(text[i]+"読み込み");
            File imageFile = new File("data/img/"+text[i]);
  
            tex[i] = TextureIO.newTexture(imageFile, true);
        }
        catch (IOException ex) {
            ex.printStackTrace();
            System.out.println(text[i]+"読み込みエラー");

        }
	}
		
	}
}
