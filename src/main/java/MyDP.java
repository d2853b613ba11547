/*
 * Loads an MQO text model from data/img and draws it with immediate-mode OpenGL. The constructor
 * calls read, a line-by-line state machine. It first fills a material colour table, then for each
 * object fills an OfMyDP_Data with vertices and faces (3 or 4 vertex indices plus a material
 * index). When an object's face block closes, it computes one normal per face. draw and
 * draw_sibafu walk the stored objects and emit every face with its material set through
 * Camera.material, and both return at once if read failed. hanntei copies the first object's faces
 * into xyB0 as x/z outlines for other code to test against.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

import javax.media.opengl.GL;

/**
 * myMQOファイルをDrawできるようにするクラス
 * このクラスはmqoファイルを生ポリゴンでレンダリングするだけのフォーマットになっている
 * 
 * 例 
 * 変数定義の場所に一ファイル一行で書いてください
 * private MyDP mqo1 = new MyDP("1.mqo");
 * 
 * mqo1.draw(GL gl);
 * 
 * これでレンダリングできます。
 */

public class MyDP {
	// MQOファイルを読む上での管理コンテナ
	private final static int START		=0;//最初
	private final static int Material	=1;//マテリアルの発見
	private final static int OBJECT		=2;//オブジェクトの発見
	private final static int VERTEX 	=3;//VERTEXの発見
	private final static int FACE 		=4;//FACEの発見
	/**
	 * 1 only when read completed without an exception; both draw methods test it before touching
	 * any arrays.
	 */
	private int cando;

	private ArrayList<OfMyDP_Data> Adata = new ArrayList<OfMyDP_Data>();//mydataの保存

	private float[][] material; // マテリアルデータ
	private int materialnum = 0;

    float clrs[] = {0.2f, 0.2f, 0.1f, 1.0f};
    
    
    /**
     * Filled by hanntei: [face][corner][0=x, 1=z], with up to four corners per face.
     */
    public double[][][] xyB0;//面ごとのxy座標
    public int[] xyB0V;//三角か四角の判断する
    public int xyB0NUM;//面の数
	MyDP(String mqofile){
		//読み込みを行う
		cando = read(mqofile);
	}
    /**
     * Returns 1 on success and 0 on any exception. Objects already added to Adata stay there, but
     * cando=0 stops them from being drawn.
     */
    int read(String mqofile) {//ファイルを読み込む
            // MQO(txt)ファイルの読み込み

    	System.out.println("---------"+mqofile+"---------");
    	 
    	String readline,splitmozi[];
    	// type is the parser state. Read_Counter is the row being filled in the current block and
    	// is reset whenever a block opens or closes.
    	int type=START,Read_Counter = 0,search_number = 0;
		//それぞれの変数にMQOフォーマットから読み込んだデータを格納する
		OfMyDP_Data data = new OfMyDP_Data();//一時保存
    	//FileReaderクラスのオブジェクトを生成(読み終わりでも失敗でも閉じる)
    	try (FileReader fileReader = new FileReader("data/img/"+mqofile)) {
    	 
    	    //BufferedReaderオブジェクトを生成
    	    BufferedReader bufferedReader = new BufferedReader(fileReader);


    	    //一行ずつ読み込む
    	    while((readline = bufferedReader.readLine()) != null) {
				switch (type) {
				case START://データの構造ごとに読み込んでいく
					// E.g. the line 'Material 2 {' splits into 'Material', '2', '{' and allocates
					// a 2x4 colour table.
					if(readline.indexOf("Material ") != -1){//最初にマテリアルを読み込む
						type = Material;
						splitmozi = readline.split(" ");
						materialnum = Integer.parseInt(splitmozi[1]);
						material = new float[materialnum][4];
					}
					Read_Counter = 0;
					break;
				case Material:
					if(readline.indexOf("}") != -1){
						type = OBJECT;
						Read_Counter = 0;
						System.out.println("Material end");
						break;
					}
					splitmozi = readline.split(" ");
					String search = "col(";
					search_number = Pointmozi(splitmozi,search);
					
					{
						// The col( token keeps its prefix and the fourth keeps ')', so non-digit,
						// non-dot characters are stripped first; e.g. 'col(0.800' parses as 0.800.
						material[Read_Counter][0] = Float.parseFloat(splitmozi[search_number].replaceAll("[^0-9.]", ""));
						material[Read_Counter][1] = Float.parseFloat(splitmozi[search_number+1]);
						material[Read_Counter][2] = Float.parseFloat(splitmozi[search_number+2]);
						material[Read_Counter][3] = Float.parseFloat(splitmozi[search_number+3].replaceAll("[^0-9.]", ""));
						Read_Counter ++;
					}
					break;
				case OBJECT:
					// A new Object line starts a fresh holder; it reaches Adata only when its face
					// block closes.
					if(readline.indexOf("Object ") != -1){
						data = new OfMyDP_Data();
					}
					else if(readline.indexOf("vertex ") != -1){
						// vertex :			Vertex -0.36633 11.49029 -1.44964と続く解析処理を行う
						type = VERTEX;
						// Halves runs of paired spaces so that the count is expected at token 1,
						// e.g. 'vertex 8 {' gives an 8x3 array.
						readline = readline.replaceAll("  ", " ");
						splitmozi = readline.split(" ");
						data.vertexNUM = Integer.parseInt(splitmozi[1]);
						//配列を確保する
						data.vertex = new float[data.vertexNUM][3];
					}
					else if(readline.indexOf("face ") != -1){
						// face: 	Face 14 {3 V(1970 1969 1968) M(0) UV(0.00000 0.00000 0.00000 0.00000 0.00000 0.00000)}
						type = FACE;
						readline = readline.replaceAll("  ", " ");
						splitmozi = readline.split(" ");
						data.faceNUM = Integer.parseInt(splitmozi[1]);
						data.face = new int[data.faceNUM][4];
						data.normals = new float[data.faceNUM][3];
						// 面ごとの頂点数(3か4)
						data.V = new int[data.faceNUM];
						//色決定
						data.color_select = new int[data.faceNUM];
					}
					// Every line read in the OBJECT state prints this and resets Read_Counter,
					// including lines that open a block.
					System.out.println("OBJECT end");
					Read_Counter = 0;
					break;
				case VERTEX:

					if(readline.indexOf("}") != -1){
						type = OBJECT;
						System.out.println("VERTEX end");
						Read_Counter = 0;
						break;
					}
					// x, y and z are expected at tokens 0–2; a leading tab on token 0 is accepted
					// because Float.parseFloat trims surrounding whitespace.
					splitmozi = readline.split(" ");
					// xyz
					data.vertex[Read_Counter][0] = Float.parseFloat(splitmozi[0]);
					data.vertex[Read_Counter][1] = Float.parseFloat(splitmozi[1]);
					data.vertex[Read_Counter][2] = Float.parseFloat(splitmozi[2]);
					Read_Counter ++;
					break;
				case FACE:
					if(readline.indexOf("}") != -1){
						type = OBJECT;
						System.out.println("FACE end");
						for(int i=0;i<data.faceNUM; i++){
							// Normals are computed only after all faces are read, from indices 2,
							// 1, 0 in that order, so a quad's fourth vertex does not affect its
							// normal.
							CalculateNormal(data.vertex[data.face[i][2]],
					                data.vertex[data.face[i][1]],
					                data.vertex[data.face[i][0]],
					                data.normals[i]);
						}
						// Only objects whose face block closed reach Adata.
						Adata.add(data);
						Read_Counter = 0;
						break;
					}
					
					// 空白多い
					readline = readline.replaceAll("  ", " ");
					splitmozi = readline.split(" ");
					// Token 0 is the face's vertex count; e.g. '3 V(8 20 17) M(0)' gives V=3, face
					// row {8,20,17,0} and material 0.
					data.V[Read_Counter] = Integer.parseInt(splitmozi[0].replaceAll("[^0-9.]", ""));
					search = "V(";
					search_number = Pointmozi(splitmozi,search);
					// A face with any other count keeps a zero row and is skipped by draw and
					// hanntei.
					if(data.V[Read_Counter] == 4){
						// V
						data.face[Read_Counter][0] = Integer.parseInt(splitmozi[search_number].replaceAll("[^0-9.]", ""));
						data.face[Read_Counter][1] = Integer.parseInt(splitmozi[search_number+1]);
						data.face[Read_Counter][2] = Integer.parseInt(splitmozi[search_number+2]);
						data.face[Read_Counter][3] = Integer.parseInt(splitmozi[search_number+3].replaceAll("[^0-9.]", ""));
					}
					else if(data.V[Read_Counter] == 3){
						// V
						data.face[Read_Counter][0] = Integer.parseInt(splitmozi[search_number].replaceAll("[^0-9.]", ""));
						data.face[Read_Counter][1] = Integer.parseInt(splitmozi[search_number+1]);
						data.face[Read_Counter][2] = Integer.parseInt(splitmozi[search_number+2].replaceAll("[^0-9.]", ""));
					}
					// M
					search = "M(";
					search_number = Pointmozi(splitmozi,search);
					// This index later picks the face's row of the material table when it is
					// drawn.
					data.color_select[Read_Counter] = Integer.parseInt(splitmozi[search_number].replaceAll("[^0-9.]", ""));
					Read_Counter ++;
					break;
				default:
					break;
				}
    	    }
    	} catch (Exception e) {
            System.out.println("mqoファイル読み込み失敗");
            return 0;
        }
	    return 1;
    }
    
    // mqoファイルをOpenGLでレンダリングする
    // 位置のメソッドは無い
    void draw(GL gl){
    	// Skips drawing when read failed, so arrays that were never allocated are not touched.
    	if(cando != 1){return;}


    	for(int j=0;j<Adata.size();j++){
    		OfMyDP_Data data = Adata.get(j);
    		
    		for(int i=0;i<data.faceNUM; i++){
    			if(data.V[i] == 4){
	    			// Material is set per face from the table row chosen by the face's M index,
	    			// with clrs as the second colour.
	    			Camera.material(gl,material[data.color_select[i]],clrs,1);
	    			gl.glBegin(GL.GL_QUADS);
					gl.glNormal3fv(data.normals[i],0);
		            // Vertices go in reverse file order. With GL_CULL_FACE enabled in StateMode,
		            // this order decides which side of the face is visible.
		            gl.glVertex3fv(data.vertex[data.face[i][3]],0);
		            gl.glVertex3fv(data.vertex[data.face[i][2]],0);
		            gl.glVertex3fv(data.vertex[data.face[i][1]],0);
		            gl.glVertex3fv(data.vertex[data.face[i][0]],0);
		    		gl.glEnd();        	
    			}
    			else if(data.V[i] == 3){
    	    		// face  3 V(8 20 17) 
	    			Camera.material(gl,material[data.color_select[i]],clrs,1);
	        		gl.glBegin(GL.GL_TRIANGLES);
					gl.glNormal3fv(data.normals[i],0);
		            gl.glVertex3fv(data.vertex[data.face[i][2]],0);
		            gl.glVertex3fv(data.vertex[data.face[i][1]],0);
		            gl.glVertex3fv(data.vertex[data.face[i][0]],0);
		    		gl.glEnd();
    			}
    		}
    	}
   
    }

    // connectがtrueの面にだけ芝生テクスチャを貼る
    // テクスチャは1枚1枚貼る
    void draw_sibafu(GL gl,boolean[] connect){
    	// Same guard as draw: nothing is drawn unless read succeeded.
    	if(cando != 1){return;}


    	for(int j=0;j<Adata.size();j++){
    		OfMyDP_Data data = Adata.get(j);
    		
    		for(int i=0;i<data.faceNUM;i++){
    			// connect is indexed by face number within each object, so it must be at least as
    			// long as the largest faceNUM. Each selected face gets the whole tex[1] image
    			// stretched across it.
    			if(connect[i]){
	    			// The texture is enabled and disabled around each face, so untextured drawing
	    			// after this call is unaffected.
	    			Mytexture.tex[1].enable();
		 			gl.glBindTexture(GL.GL_TEXTURE_2D, Mytexture.tex[1].getTextureObject());
	    			Camera.material(gl,material[data.color_select[i]],clrs,1);
	    			gl.glBegin(GL.GL_QUADS);
			 			gl.glNormal3fv(data.normals[i],0);
		            gl.glTexCoord2f(0.0f, 0.0f);
		            gl.glVertex3fv(data.vertex[data.face[i][3]],0);
		            gl.glTexCoord2f(1.0f, 0.0f);
		            gl.glVertex3fv(data.vertex[data.face[i][2]],0);
		            gl.glTexCoord2f(1.0f, 1.0f);
		            gl.glVertex3fv(data.vertex[data.face[i][1]],0);
		            gl.glTexCoord2f(0.0f, 1.0f);
		            gl.glVertex3fv(data.vertex[data.face[i][0]],0);
		    		gl.glEnd();     
		    		Mytexture.tex[1].disable();
    			}
    		}
    	}
   
    }
    
    // 法線を返す関数 
    // 3点 P1 P2 P3 から法線ベクトルを求め、配列 n の0~2に代入する。
    int CalculateNormal(
						float[] p1,
						float[] p2,
						float[] p3,
						float[] n
						) {
		float[] v1 = {0,0,0};
    	float[] v2 = {0,0,0};
    	float[] cross = {0,0,0};
    	int i;
        {

    	    // ベクトル v1 と v2 を求める
    	    for(i=0; i<3; i++){
    	        // v1 = p1-p2 and v2 = p3-p2; the next loop forms v2 × v1. E.g. p1=(1,0,0),
    	        // p2=(0,0,0), p3=(0,1,0) gives cross=(0,0,-1).
    	        v1[i] = p1[i] - p2[i];
    	    }
    	    for(i=0; i<3; i++){
    	        v2[i] = p3[i] - p2[i];
    	    }

    	    // 外積 v1,v2 を求める。結果は cross に代入される
    	    for(i=0; i<3; i++){
    	        cross[i] = v2[(i+1) % 3]*v1[(i+2) % 3] - v2[(i+2) % 3]*v1[(i+1) %3];
    	    }

    	    // ベクトルの長さを測る
    	    float length = (float)Math.sqrt( cross[0]*cross[0] + cross[1]*cross[1] + cross[2]*cross[2]);
    	    // 長さがゼロなら返る
    	    if (length == 0.0) return 0;

    	    // 法線ベクトルの長さを1にする
    	    for(i=0; i<3; i++){
    	        // Reached only with non-zero length. A degenerate face, whose points lie on one
    	        // line, returned 0 above and keeps n at its initial zeros.
    	        n[i] = cross[i] / length;
    	    }
        }

	    // 終了
		return 1;
    }

    /**
     * Returns the index of the first token containing mozi. If no token contains it, the index
     * runs past the array and throws, which read's catch turns into a failed load.
     */
    int Pointmozi(String[] search , String mozi){
    	int number = 0;
    	while(true){
    		if(search[number].indexOf(mozi) == -1){number++;}
    		else{return number;}
    	}
	}
    
    // 判定を出す用の三角を作る
    void hanntei(){
		// Works on the first object read into Adata; a file that loaded nothing gives empty arrays.
		OfMyDP_Data data = Adata.isEmpty() ? new OfMyDP_Data() : Adata.get(0);
		// Sized from the first object only, so faces of any later objects are not included.
		xyB0 = new double[data.faceNUM][4][2];
		xyB0V = new int[data.faceNUM];
		xyB0NUM = data.faceNUM;
		
			for(int i=0;i<data.faceNUM;i++){
  			// Keeps x (index 0) and z (index 2) of each vertex, so every outline lies flat in the
  			// ground plane.
  			if(data.V[i] == 4){
  				xyB0V[i] = 4;//全部3かもしれないから指定 
					xyB0[i][0][0] = data.vertex[data.face[i][0]][0];//x
	      xyB0[i][0][1] = data.vertex[data.face[i][0]][2];//y
				xyB0[i][1][0] = data.vertex[data.face[i][1]][0];//x
	      xyB0[i][1][1] = data.vertex[data.face[i][1]][2];//y
	        xyB0[i][2][0] = data.vertex[data.face[i][2]][0];//x
	      xyB0[i][2][1] = data.vertex[data.face[i][2]][2];//y
				xyB0[i][3][0] = data.vertex[data.face[i][3]][0];//x
	      xyB0[i][3][1] = data.vertex[data.face[i][3]][2];//y
  			}
  			else if(data.V[i] == 3){
  				xyB0V[i] = 3;
					xyB0[i][0][0] = data.vertex[data.face[i][0]][0];//x
	      xyB0[i][0][1] = data.vertex[data.face[i][0]][2];//y
				xyB0[i][1][0] = data.vertex[data.face[i][1]][0];//x
	      xyB0[i][1][1] = data.vertex[data.face[i][1]][2];//y
	        xyB0[i][2][0] = data.vertex[data.face[i][2]][0];//x
	      xyB0[i][2][1] = data.vertex[data.face[i][2]][2];//y
  			}

  		}
  	}
    
}
