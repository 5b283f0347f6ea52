/*
 * Builds a floor-number label from four sprites: a fixed text sprite and three digit sprites for
 * hundreds, tens and ones. initNumber splits the number, picks each digit's frame from num and
 * lays the sprites out left to right; the setters and update then fan the same call out to all
 * four so they move as one.
 */
package velrimex.gobject;

import henry.game.Animation;
import henry.game.Sprite;

import velrimex.ginterface.IConstant;

public class LevelNum implements IConstant{
	public Sprite level;//显示level文字
	private BoardRest boardrest;
	/**
	 * Digit d uses frame num[d], so every digit 0 to 9 is a valid index.
	 */
	private int[] num = { //数字资源，0~9之后是level文字
			83,84,85,
			86,87,88,
			89,90,91,
			92,93
			};
	private float LevelNum_x,LevelNum_y;
	public Sprite num000,num00,num0;//显示楼层数字个十百
	public LevelNum(){
		level = new Sprite();//显示level文字
		Animation an = new Animation();
		an.addFrame(num[10]);
		level.setAnimation(an);
		
		num000 = new Sprite();
		num00 = new Sprite();
		num0 = new Sprite();
	}
	
	public void initNumber(int m,float x,float y){
		LevelNum_x=x;
		LevelNum_y=1+y;
		// Example: m = 1234 gives 4, 3 and 2, so floors above 999 show only their last three
		// digits.
		int number0 = m % 10;//个位数
		int number00 = m % 100 /10;//十位数
		int number000 = m % 1000 / 100;//百位数
		
		level.setXPos(LevelNum_x);
		level.setYPos(LevelNum_y);
		//make hundreds digit num
		Animation an000 = new Animation();
		an000.addFrame(num[number000]);
		num000.setAnimation(an000);
		// Digits sit 50, 65 and 80 units right of the label, 15 apart.
		num000.setXPos(LevelNum_x+50);
		num000.setYPos(LevelNum_y);
		//make tens digit num
		Animation an00 = new Animation();
		an00.addFrame(num[number00]);
		num00.setAnimation(an00);
		num00.setXPos(LevelNum_x+50+15);
		num00.setYPos(LevelNum_y);
		//make ones digit number
		Animation an0 = new Animation();
		an0.addFrame(num[number0]);
		num0.setAnimation(an0);
		num0.setXPos(LevelNum_x+50+30);
		num0.setYPos(LevelNum_y);
		
	}
	public void setBoardRest(BoardRest b){
		this.boardrest=b;
	}
	
	public void setVY(float y){
		this.level.setVY(y);
		this.num000.setVY(y);
		this.num00.setVY(y);
		this.num0.setVY(y);
	}
	
	public void setAY(float y){
		this.level.setAY(y);
		this.num000.setAY(y);
		this.num00.setAY(y);
		this.num0.setAY(y);
	}
	
	/**
	 * Despite its name it shifts each sprite by deltaY rather than setting an absolute position.
	 */
	public void setYPos(float deltaY){
		level.setYPos(level.getYPos()+deltaY);
		num000.setYPos(num000.getYPos()+deltaY);
		num00.setYPos(num00.getYPos()+deltaY);
		num0.setYPos(num0.getYPos()+deltaY);
	}
	public void update(long elapsedTime) {
		level.update(elapsedTime);
		num000.update(elapsedTime);
		num00.update(elapsedTime);
		num0.update(elapsedTime);
	}

}
