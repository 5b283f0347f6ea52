/*
 * Maps integer frame numbers to positioned images. On first use, the constructor loads every frame
 * bitmap through the shared ImageFactory and wraps each one in a LocationImage, most of them with
 * a drawing offset, to fill a fixed table. Callers read that table by index, or pass in a Sprite:
 * its current frame number picks the entry, and its position is added to that entry's offset on a
 * copy. A single instance, created by getInstance, holds the table for the life of the process.
 */
package velrimex.image;

import android.content.Context;

import henry.game.LocationImage;
import henry.game.Sprite;

public class LImageManager {
	/**
	 * Created once by getInstance and never cleared, so the table below is built only one time.
	 */
	private static LImageManager instance;
	/**
	 * The Context is used only when the instance is first built; later calls return the existing
	 * manager and ignore the argument. Being synchronized keeps two threads from both building the
	 * table.
	 */
	public static synchronized LImageManager getInstance(Context c){
		if(instance!=null)return instance;
		else{
			instance = new LImageManager(c);
			return instance;
		}
	}
	
	/**
	 * Shared bitmap cache; frames that name the same asset path get the same decoded Bitmap object
	 * from it.
	 */
	ImageFactory images;
	/**
	 * Indexed by frame number, with length 130, so valid indices are 0 to 129. Only the slots
	 * assigned in the constructor are filled; 0, 1, 7, 20, 21, 24, 40 to 42, 47 to 56, 60, 61 and
	 * 94 to 99 stay null.
	 */
	LocationImage[] locationImages;
	/**
	 * Returns the shared table entry itself, or null for an unfilled slot; an index outside 0 to
	 * 129 throws ArrayIndexOutOfBoundsException. Changing the returned object changes what every
	 * later caller sees.
	 */
	public LocationImage getLocationImage(int num) {
		return locationImages[num];
	}
	/**
	 * The sprite's current frame must name a filled slot, since a null entry fails at the clone
	 * call.
	 */
	public LocationImage getSpriteImage(Sprite sprite) {
		// Works on a clone so that adding the sprite position below never moves the shared table
		// entry; without the copy, the offset would grow on every call.
		LocationImage li = (LocationImage) getLocationImage(sprite.getCurrentFrameNum()).clone();
		// Result position is sprite position plus stored offset: a sprite at (100, 50) on frame 4,
		// whose offset is (0, -28), yields an image at (100, 22).
		li.setXPos(sprite.getXPos() + li.getXPos());
		li.setYPos(sprite.getYPos() + li.getYPos());
		return li;
	}
	private LImageManager(Context c){
		// Reuses the process-wide factory, so an asset already decoded elsewhere is not read
		// again.
		images = ImageFactory.getInstance(c);
		locationImages = new LocationImage[130];
		// Entries built with one argument take whatever position LocationImage's one-argument
		// constructor gives; the others pass an x and y offset that getSpriteImage adds to the
		// sprite's position.
		locationImages[2] = new LocationImage(images.getImage("images/prop/addscore.png"));
		// Frames 3 to 10, 22, 23, 25 and 63 carry negative y offsets, so they are placed above the
		// sprite's y: by 28 for frames 4 to 10 and by 36 for frames 22 and 23.
		locationImages[3] = new LocationImage(images.getImage("images/board/board_a.png"),0,-2);
		locationImages[4] = new LocationImage(images.getImage("images/board/board_l1.png"),0,-28);
		locationImages[5] = new LocationImage(images.getImage("images/board/board_l2.png"),0,-28);
		locationImages[6] = new LocationImage(images.getImage("images/board/board_l3.png"),0,-28);
		locationImages[8] = new LocationImage(images.getImage("images/board/board_r1.png"),0,-28);
		locationImages[9] = new LocationImage(images.getImage("images/board/board_r2.png"),0,-28);
		locationImages[10] = new LocationImage(images.getImage("images/board/board_r3.png"),0,-28);
		// Frames 12 to 19, along with the left and right frames 32, 33, 35, 36 and 43 to 46, sit 2
		// below the sprite's y, while the jump frames 26 to 31 and 34 use a zero offset.
		locationImages[11] = new LocationImage(images.getImage("images/man/shadow_none.png"));
		locationImages[12] = new LocationImage(images.getImage("images/man/shadow_right_type1_1.png"),0,2);
		locationImages[13] = new LocationImage(images.getImage("images/man/shadow_right_type1_2.png"),0,2);
		locationImages[14] = new LocationImage(images.getImage("images/man/shadow_right_type2_1.png"),0,2);
		locationImages[15] = new LocationImage(images.getImage("images/man/shadow_right_type2_2.png"),0,2);
		locationImages[16] = new LocationImage(images.getImage("images/man/shadow_left_type1_1.png"),0,2);
		locationImages[17] = new LocationImage(images.getImage("images/man/shadow_left_type1_2.png"),0,2);
		locationImages[18] = new LocationImage(images.getImage("images/man/shadow_left_type2_1.png"),0,2);
		locationImages[19] = new LocationImage(images.getImage("images/man/shadow_left_type2_2.png"),0,2);
		locationImages[22] = new LocationImage(images.getImage("images/board/board_j1.png"),0,-36);
		locationImages[23] = new LocationImage(images.getImage("images/board/board_j2.png"),0,-36);
		locationImages[25] = new LocationImage(images.getImage("images/board/board_f.png"),0,-14);
		locationImages[26] = new LocationImage(images.getImage("images/man/jump_blood1.png"),0,0);
		locationImages[27] = new LocationImage(images.getImage("images/man/jump1.png"),0,0);
		locationImages[28] = new LocationImage(images.getImage("images/man/jump_blood2.png"),0,0);
		locationImages[29] = new LocationImage(images.getImage("images/man/jump2.png"),0,0);
		locationImages[30] = new LocationImage(images.getImage("images/man/jump_blood3.png"),0,0);
		locationImages[31] = new LocationImage(images.getImage("images/man/jump3.png"),0,0);
		locationImages[32] = new LocationImage(images.getImage("images/man/left_blood1.png"),0,2);
		locationImages[33] = new LocationImage(images.getImage("images/man/left1.png"),0,2);
		locationImages[34] = new LocationImage(images.getImage("images/man/jump_back.png"),0,0);
		locationImages[35] = new LocationImage(images.getImage("images/man/left_blood2.png"),0,2);
		locationImages[36] = new LocationImage(images.getImage("images/man/left2.png"),0,2);
		locationImages[37] = new LocationImage(images.getImage("images/num/number_10_0.png"));
		locationImages[38] = new LocationImage(images.getImage("images/num/number_10_1.png"));
		locationImages[39] = new LocationImage(images.getImage("images/num/number_10_2.png"));
		locationImages[43] = new LocationImage(images.getImage("images/man/right_blood1.png"),0,2);
		locationImages[44] = new LocationImage(images.getImage("images/man/right1.png"),0,2);
		locationImages[45] = new LocationImage(images.getImage("images/man/right_blood2.png"),0,2);
		locationImages[46] = new LocationImage(images.getImage("images/man/right2.png"),0,2);
		locationImages[57] = new LocationImage(images.getImage("images/prop/blood6.png"),0,0);
		locationImages[58] = new LocationImage(images.getImage("images/board/board_rest.png"));
		locationImages[59] = new LocationImage(images.getImage("images/prop/star.png"));
		locationImages[62] = new LocationImage(images.getImage("images/prop/slowdown.png"));
		locationImages[63] = new LocationImage(images.getImage("images/board/board_lr.png"),0,-3);
		locationImages[64] = new LocationImage(images.getImage("images/board/board_melt.png"));
		// Fire frames fill 65 to 82 without gaps, so fire image k is at 65 + k; for example,
		// fire09 is at 74.
		locationImages[65] = new LocationImage(images.getImage("images/fire/fire00.png"));
		locationImages[66] = new LocationImage(images.getImage("images/fire/fire01.png"));
		locationImages[67] = new LocationImage(images.getImage("images/fire/fire02.png"));
		locationImages[68] = new LocationImage(images.getImage("images/fire/fire03.png"));
		locationImages[69] = new LocationImage(images.getImage("images/fire/fire04.png"));
		locationImages[70] = new LocationImage(images.getImage("images/fire/fire05.png"));
		locationImages[71] = new LocationImage(images.getImage("images/fire/fire06.png"));
		locationImages[72] = new LocationImage(images.getImage("images/fire/fire07.png"));
		locationImages[73] = new LocationImage(images.getImage("images/fire/fire08.png"));
		locationImages[74] = new LocationImage(images.getImage("images/fire/fire09.png"));
		locationImages[75] = new LocationImage(images.getImage("images/fire/fire10.png"));
		locationImages[76] = new LocationImage(images.getImage("images/fire/fire11.png"));
		locationImages[77] = new LocationImage(images.getImage("images/fire/fire12.png"));
		locationImages[78] = new LocationImage(images.getImage("images/fire/fire13.png"));
		locationImages[79] = new LocationImage(images.getImage("images/fire/fire14.png"));
		locationImages[80] = new LocationImage(images.getImage("images/fire/fire15.png"));
		locationImages[81] = new LocationImage(images.getImage("images/fire/fire16.png"));
		locationImages[82] = new LocationImage(images.getImage("images/fire/fire17.png"));
		// Digits occupy 83 to 92 in order, so digit d is frame 83 + d; digit 7 maps to 90.
		locationImages[83] = new LocationImage(images.getImage("images/num/number_0.png"));
		locationImages[84] = new LocationImage(images.getImage("images/num/number_1.png"));
		locationImages[85] = new LocationImage(images.getImage("images/num/number_2.png"));
		locationImages[86] = new LocationImage(images.getImage("images/num/number_3.png"));
		locationImages[87] = new LocationImage(images.getImage("images/num/number_4.png"));
		locationImages[88] = new LocationImage(images.getImage("images/num/number_5.png"));
		locationImages[89] = new LocationImage(images.getImage("images/num/number_6.png"));
		locationImages[90] = new LocationImage(images.getImage("images/num/number_7.png"));
		locationImages[91] = new LocationImage(images.getImage("images/num/number_8.png"));
		locationImages[92] = new LocationImage(images.getImage("images/num/number_9.png"));
		locationImages[93] = new LocationImage(images.getImage("images/num/level.png"));
		// The thirty images g1 to g30 fill 100 to 129, the last slot of the table, so image gN is
		// frame 99 + N (g30 is at 129). Assigning index 130 throws ArrayIndexOutOfBoundsException
		// unless the array length set above grows.
		locationImages[100] = new LocationImage(images.getImage("images/girls/g1.png"));
		locationImages[101] = new LocationImage(images.getImage("images/girls/g2.png"));
		locationImages[102] = new LocationImage(images.getImage("images/girls/g3.png"));
		locationImages[103] = new LocationImage(images.getImage("images/girls/g4.png"));
		locationImages[104] = new LocationImage(images.getImage("images/girls/g5.png"));
		locationImages[105] = new LocationImage(images.getImage("images/girls/g6.png"));
		locationImages[106] = new LocationImage(images.getImage("images/girls/g7.png"));
		locationImages[107] = new LocationImage(images.getImage("images/girls/g8.png"));
		locationImages[108] = new LocationImage(images.getImage("images/girls/g9.png"));
		locationImages[109] = new LocationImage(images.getImage("images/girls/g10.png"));
		locationImages[110] = new LocationImage(images.getImage("images/girls/g11.png"));
		locationImages[111] = new LocationImage(images.getImage("images/girls/g12.png"));
		locationImages[112] = new LocationImage(images.getImage("images/girls/g13.png"));
		locationImages[113] = new LocationImage(images.getImage("images/girls/g14.png"));
		locationImages[114] = new LocationImage(images.getImage("images/girls/g15.png"));
		locationImages[115] = new LocationImage(images.getImage("images/girls/g16.png"));
		locationImages[116] = new LocationImage(images.getImage("images/girls/g17.png"));
		locationImages[117] = new LocationImage(images.getImage("images/girls/g18.png"));
		locationImages[118] = new LocationImage(images.getImage("images/girls/g19.png"));
		locationImages[119] = new LocationImage(images.getImage("images/girls/g20.png"));
		locationImages[120] = new LocationImage(images.getImage("images/girls/g21.png"));
		locationImages[121] = new LocationImage(images.getImage("images/girls/g22.png"));
		locationImages[122] = new LocationImage(images.getImage("images/girls/g23.png"));
		locationImages[123] = new LocationImage(images.getImage("images/girls/g24.png"));
		locationImages[124] = new LocationImage(images.getImage("images/girls/g25.png"));
		locationImages[125] = new LocationImage(images.getImage("images/girls/g26.png"));
		locationImages[126] = new LocationImage(images.getImage("images/girls/g27.png"));
		locationImages[127] = new LocationImage(images.getImage("images/girls/g28.png"));
		locationImages[128] = new LocationImage(images.getImage("images/girls/g29.png"));
		locationImages[129] = new LocationImage(images.getImage("images/girls/g30.png"));
	}	
}
