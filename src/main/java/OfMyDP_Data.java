public class OfMyDP_Data {
	
	 public int vertexNUM = 0;//頂点の数
	 /**
	  * All the arrays below stay null until read sees the matching vertex or face header.
	  */
	 public int faceNUM = 0;
	 public int[] V;//各面の頂点数
	 public float[][] vertex;//頂点データ
	 public int[][] face;//面を構成する頂点番号(最大4点)
	 public float[][] normals;
	 public int[] color_select;//色を選択
}
