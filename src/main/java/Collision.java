/**
 * Overlap tests between a car's closed box outline and closed polygons stored as vertex arrays
 * whose last point repeats the first. Results leave only by side effect: either a car's collision
 * flag, which the flag tests skip once it is set, or the game state for goal tiles. Overlap means
 * that some vertex of one shape lies inside the other, tried both ways.
 */
public class Collision
{
    // 車体と内壁の衝突判定
    public static void checkInsideBox(Car c, double xmin, double ymin, double xmax, double ymax) {
        // A corner lying exactly on a bound also counts.
        if (c.collision) return;
        for (int i=0; i<c.xyB.length; i++) {
            if (c.xyB[i][0]<=xmin || c.xyB[i][0]>=xmax || c.xyB[i][1]<=ymin || c.xyB[i][1]>=ymax) {
                c.collision = true;
            }
        }
    }

    // 車体とcarの衝突判定
    public static void checkCarCollision(Car c1, Car c2) {
        if (c1.collision) return;
        if (checkBorder(c1, c2)) c1.collision = true;
        else if (checkBorder(c2, c1)) c1.collision = true;
    }

    // 多角形cと多角形dが多角形c内部で重なっているかどうかを判定する
    static boolean checkBorder(Car c, Car d) {
        // Skips the repeated last vertex. A vertex counts as inside when it lies on or left of
        // every edge of d, which needs d to be counterclockwise.
        for (int i=0; i<c.xyB.length-1; i++) {
            for (int j=0; j<d.xyB.length-1; j++) {
                if (trianArea(c.xyB[i], d.xyB[j], d.xyB[j+1]) < 0) break;    // 多角形cの各辺に対し多角形d内部で交差する場合はcollision=true
                if (j==d.xyB.length-2) return true;
            }
        }
        return false;
    }


    public static void checkCarCollision_goal(Car c1, double[][] d) {
        // Sets the state to GAME_CLEAR_IN on any overlap. It ignores and never sets the collision
        // flag.
        if (checkBorder_dd(c1.xyB, d)) StateMode.state = StateMode.GAME_CLEAR_IN;
        else if (checkBorder_dd(d, c1.xyB)) StateMode.state = StateMode.GAME_CLEAR_IN;
    }

    public static void checkCarCollision_dd(Car c1, double[][] d) {
        if (c1.collision) return;
        if (checkBorder_dd(c1.xyB, d)) c1.collision = true;
        else if (checkBorder_dd(d, c1.xyB)) c1.collision = true;
    }

    static boolean checkBorder_dd(double[][] c, double[][] d) {
        for (int i=0; i<c.length-1; i++) {
            for (int j=0; j<d.length-1; j++) {
                if (trianArea(c[i], d[j], d[j+1]) < 0) break;    // 多角形cの各辺に対し多角形d内部で交差する場合はcollision=true
                if (j==d.length-2) return true;
            }
        }
        return false;
    }
    // 三角形p1p2p3の面積（左回りで面積が正）
    static double trianArea(double p1[], double p2[], double p3[]) {
        // For example, (0,0), (1,0), (0,1) gives 0.5, and listing them clockwise gives -0.5.
        return 0.5*( p2[0]*p3[1] + p3[0]*p1[1] + p1[0]*p2[1] - p2[0]*p1[1] - p3[0]*p2[1] - p1[0]*p3[1] );
    }
}
