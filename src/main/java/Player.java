/**
 * One of the 23 match sprites: 0 to 10 one team, 11 to 21 the other, 22 the ball. The values
 * SoccerCanvas hands in are the sprite's identity fields.
 */
public final class Player extends Sprite
{
	public Player(int x, int y, int index, int type, int team, int roleId)
	{
		set(x, y, index, type, team, roleId);
	}

	/** As the constructor, and keeps (x, y) as this sprite's spot in the given formation 0 to 5. */
	public final void place(int x, int y, int index, int type, int team, int role, int formation)
	{
		set(x, y, index, type, team, role);
		formationX[formation] = x;
		formationY[formation] = y;
	}

	private void set(int x, int y, int index, int type, int team, int roleId)
	{
		this.x = x;
		this.y = y;
		number = index;
		kind = type;
		side = team;
		role = roleId;
		frameStep = 1;
		// A scorer's celebration (celebrating) keeps him out of play; each kick-off set-up places
		// the players again and ends it. It also ends a hold of the ball, any kick, run or restart
		// pose and the motion, as the unnamed build's Actor.configure does: a hold left over from
		// the play before would make that player the holder again.
		celebrating = false;
		restarting = hasBall = wantsKick = falling = recovering = takingCorner = sliding = fouled = knockedDown = walking = false;
		reboundDownRight = reboundUpLeft = reboundUpRight = reboundDownLeft = false;
		knockTimer = velocityX = velocityY = 0;
		// The draw order key: sprites lower on the screen are drawn later.
		depthKey = y;
	}
}
