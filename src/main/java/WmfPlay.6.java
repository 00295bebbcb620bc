import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class WmfPlay extends Applet implements Runnable,MouseListener,  MouseMotionListener,KeyListener,ItemListener {

	private int width, height;
	private int top;

	private double da11, da12, da13, da21, da22, da23, da31, da32, da33;
	private double m_a11, m_a12, m_a13, m_a21, m_a22, m_a23, m_a31, m_a32, m_a33;

	private int[][] moqiu;
	private int zkuaishu;

	private int[] mianzhishi= { 0,1,2,3,4,5,6,7,8,9,10,11};
	private int[] m_mianzhishi=new int [12];
	private int buttonBar, buttonHeight, buttonWidth;
	private boolean drawButtons = true;
	private int buttonPressed = -1;
	private Color buttonBgColor;
	private int moveFlag = 0;

	private int MoveNum = 0;
	private int MoveDNum = 0;
	private int MkuohaoNum = 0;
	private String Moves[];
	private String Mshuoming[];
	private int MoveBS[][];    // per section: first move index, first bracket index
	private int MoveKH[][];    // per bracket: start move, end move, repeat count, remaining repeats
	/**
	 * Stack of MoveKH rows whose repeats are in progress, innermost on top. Mtop is its top index
	 * and is -1 when empty. Nesting deeper than 15 does not fit.
	 */
	private int Mkuohaozhan[] = new int[15];
	private int Mtop;

	private int InitMoveNum = 0;
	private int InitMoveDNum = 0;
	private int IMkuohaoNum = 0;
	private String InitMoves[];
	private int InitMoveBS[][];    // per section: first move index, first bracket index
	private int InitMoveKH[][];    // per bracket: start move, end move, repeat count, remaining repeats
	private int IMkuohaozhan[] = new int[15];
	private int IMtop;

	private int FormulaNum = 0;
	private int FkuohaoNum = 0;
	private String Formula[];
	private int FormulaBS[][];    // per formula: first move index, first bracket index
	private int FormulaKH[][];    // per bracket: start move, end move, repeat count, remaining repeats
	private int Fkuohaozhan[] = new int[15];
	private int Ftop;

	private int MoveIndex;
	private int FormulaIndex;
	private int Fkhindex;
	private int Mkhindex;
	private int Fhao;
	private int Mhao;
	private int moveDir;
	private boolean doFormula;
	private boolean endflag;
	private boolean edited;
	private boolean FormulaDir;
	private boolean Formulaend;
	private int olddir;
	private String Mtext;


	/**
	 * Parses the script into Moves, sections in MoveBS and repeat brackets in MoveKH. For example,
	 * "(R;U;)2" gives Moves "R;" and "U;" and MoveKH[0] = {0, 2, 2}, where the end is one past the
	 * bracket's last move. Formula references are checked against FormulaNum, so Formula must be
	 * parsed first or every "[n]" is dropped.
	 */
	void getMoves(String MoveString) {
		int i, j, k, tempj, shouming = 0;

		j = zifugeshu(MoveString, ';');
		if (j != 0) Moves = new String[j + 2];

		j = zifugeshu(MoveString, '&');
		if (j != 0) {
			MoveBS = new int[j + 2][2];
			Mshuoming = new String[j + 1];
			MoveBS[0][0] = 0;
			MoveBS[0][1] = 0;
		} else {
			MoveBS = new int[2][2];
			Mshuoming = new String[2];
			MoveBS[0][0] = 0;
			MoveBS[0][1] = 0;
		}
		j = zifugeshu(MoveString, '(');
		k = zifugeshu(MoveString, ')');
		// Rows are sized from the '(' count, and the [1] = -1 fill below marks every bracket as
		// not yet closed.
		if (j != 0) MoveKH = new int[j + 2][4];
		else MoveKH = new int[2][4];
		for (i = 0; i < j + 2; i++) {
			MoveKH[i][0] = -1;
			MoveKH[i][1] = -1;
		}

		MoveNum = 0;
		MoveDNum = 0;
		MkuohaoNum = 0;
		shouming = 0;
		j = 0;
		k = 0;
		for (i = 0; i < MoveString.length(); ) {
			tempj = i;
			if (shouming == 0) {
				// optional { description } at the start of each section
				while (i < MoveString.length() && MoveString.charAt(i) == ' ') i++;
				if (MoveString.charAt(i) == '{') {
					i++;
					for (j = i; j < MoveString.length() && MoveString.charAt(j) != '}'; j++) ;
					if (j < MoveString.length()) {
						Mshuoming[MoveDNum] = MoveString.substring(i, j);
						i = j + 1;
					} else Mshuoming[MoveDNum] = "";
				} else Mshuoming[MoveDNum] = "";
				shouming = 1;
			}
			while (i < MoveString.length() && MoveString.charAt(i) == ' ') i++;
			// Each '(' opens a bracket that starts at the next move to be stored.
			while (MoveString.charAt(i) == '(') {
				MoveKH[MkuohaoNum][0] = MoveNum;
				MoveKH[MkuohaoNum][1] = -1;
				MkuohaoNum++;
				i++;
			}
			while (i < MoveString.length() && MoveString.charAt(i) == ' ') i++;
			if (MoveString.charAt(i) == ')') {
				i++;
				k = 0;
				if (i < MoveString.length())
					while (i < MoveString.length() && MoveString.charAt(i) >= '0' && MoveString.charAt(i) <= '9') {
						k = k * 10 + MoveString.charAt(i) - '0';
						i++;
					}
				// A ')' closes the most recently opened bracket that is still open. Without a
				// positive count nothing is closed, so that bracket keeps [1] = -1 and never
				// repeats.
				if (k > 0) for (j = MkuohaoNum - 1; j >= 0; j--) {
					if (MoveKH[j][1] == -1) {
						MoveKH[j][1] = MoveNum;
						MoveKH[j][2] = k;
						break;
					}
				}
				if (i < MoveString.length() && MoveString.charAt(i) == ';') i++;
				continue;
			}
			while (i < MoveString.length() && MoveString.charAt(i) == ' ') i++;
			// A new section starts here. Its row records where its moves and brackets begin, which
			// is also where the previous section ends.
			if (MoveString.charAt(i) == '&') {
				MoveDNum++;
				MoveBS[MoveDNum][0] = MoveNum;
				MoveBS[MoveDNum][1] = MkuohaoNum;
				shouming = 0;
				i++;
				continue;
			}
			while (i < MoveString.length() && MoveString.charAt(i) == ' ') i++;
			if (MoveString.charAt(i) == '[') {
				i++;
				k = 0;
				if (i < MoveString.length())
					while (i < MoveString.length() && MoveString.charAt(i) >= '0' && MoveString.charAt(i) <= '9') {
						k = k * 10 + MoveString.charAt(i) - '0';
						i++;
					}
				if (i < MoveString.length() && MoveString.charAt(i) == ']') i++;
				if (i < MoveString.length()) {
					if (MoveString.charAt(i) == '\'') {
						i++;
						// Only references to an existing formula are stored, rewritten as "[k];"
						// or, with a trailing quote, "[k]';" for the reversed formula. A reference
						// at the very end of the text stores nothing.
						if (k > 0 && k <= FormulaNum) {
							Moves[MoveNum] = "[" + k + "]';";
							MoveNum++;
						}
					} else {
						if (k > 0 && k <= FormulaNum) {
							Moves[MoveNum] = "[" + k + "];";
							MoveNum++;
						}
					}
				}
				if (i < MoveString.length() && MoveString.charAt(i) == ';') i++;
				continue;
			}
			while (i < MoveString.length() && MoveString.charAt(i) == ' ') i++;
			// A plain move runs up to and including the next ';' and is kept only if hefa accepts
			// it.
			j = MoveString.indexOf(';', i);
			if (j != -1) {
				String tempString = MoveString.substring(i, j + 1);
				i = j + 1;
				if (hefa(tempString)) {
					Moves[MoveNum] = tempString;
					MoveNum++;
				}
			}
			// Forces progress when nothing was consumed, e.g. text with no further ';', which is
			// then skipped one character at a time.
			if (tempj == i) i++;
		}
		// Closes the last section with a sentinel row so that MoveBS[s + 1] always gives the end
		// of section s. A trailing '&' with no moves after it adds no empty section.
		if (MoveNum > MoveBS[MoveDNum][0]) {
			MoveDNum++;
			MoveBS[MoveDNum][0] = MoveNum;
			MoveBS[MoveDNum][1] = MkuohaoNum;
		}
	}


	/*  { } is not translated in this stage */
	void getInitMoves(String MoveString) {
		// Same grammar as getMoves, filling the Init arrays, but descriptions are skipped rather
		// than stored.
		int i, j, k, tempj, shouming = 0;

		j = zifugeshu(MoveString, ';');
		if (j != 0) InitMoves = new String[j + 2];

		j = zifugeshu(MoveString, '&');
		if (j != 0) {
			InitMoveBS = new int[j + 2][2];
			InitMoveBS[0][0] = 0;
			InitMoveBS[0][1] = 0;
		} else {
			InitMoveBS = new int[2][2];
			InitMoveBS[0][0] = 0;
			InitMoveBS[0][1] = 0;
		}
		j = zifugeshu(MoveString, '(');
		k = zifugeshu(MoveString, ')');
		if (j != 0) InitMoveKH = new int[j + 2][4];
		else InitMoveKH = new int[2][4];
		for (i = 0; i < j + 2; i++) {
			InitMoveKH[i][0] = -1;
			InitMoveKH[i][1] = -1;
		}

		InitMoveNum = 0;
		InitMoveDNum = 0;
		IMkuohaoNum = 0;
		shouming = 0;
		j = 0;
		k = 0;
		for (i = 0; i < MoveString.length(); ) {
			tempj = i;
			if (shouming == 0) {
				while (i < MoveString.length() && MoveString.charAt(i) == ' ') i++;
				if (MoveString.charAt(i) == '{') {
					i++;
					for (j = i; j < MoveString.length() && MoveString.charAt(j) != '}'; j++) ;
					if (j < MoveString.length()) i = j + 1;
				}
				shouming = 1;
			}
			while (i < MoveString.length() && MoveString.charAt(i) == ' ') i++;
			while (MoveString.charAt(i) == '(') {
				InitMoveKH[IMkuohaoNum][0] = InitMoveNum;
				InitMoveKH[IMkuohaoNum][1] = -1;
				IMkuohaoNum++;
				i++;
			}
			while (i < MoveString.length() && MoveString.charAt(i) == ' ') i++;
			if (MoveString.charAt(i) == ')') {
				i++;
				k = 0;
				if (i < MoveString.length())
					while (i < MoveString.length() && MoveString.charAt(i) >= '0' && MoveString.charAt(i) <= '9') {
						k = k * 10 + MoveString.charAt(i) - '0';
						i++;
					}
				if (k > 0) for (j = IMkuohaoNum - 1; j >= 0; j--) {
					if (InitMoveKH[j][1] == -1) {
						InitMoveKH[j][1] = InitMoveNum;
						InitMoveKH[j][2] = k;
						break;
					}
				}
				if (i < MoveString.length() && MoveString.charAt(i) == ';') i++;
				continue;
			}
			while (i < MoveString.length() && MoveString.charAt(i) == ' ') i++;
			if (MoveString.charAt(i) == '&') {
				InitMoveDNum++;
				InitMoveBS[InitMoveDNum][0] = InitMoveNum;
				InitMoveBS[InitMoveDNum][1] = IMkuohaoNum;
				shouming = 0;
				i++;
				continue;
			}
			while (i < MoveString.length() && MoveString.charAt(i) == ' ') i++;
			if (MoveString.charAt(i) == '[') {
				i++;
				k = 0;
				if (i < MoveString.length())
					while (i < MoveString.length() && MoveString.charAt(i) >= '0' && MoveString.charAt(i) <= '9') {
						k = k * 10 + MoveString.charAt(i) - '0';
						i++;
					}
				if (i < MoveString.length() && MoveString.charAt(i) == ']') i++;
				if (i < MoveString.length()) {
					if (MoveString.charAt(i) == '\'') {
						i++;
						if (k > 0 && k <= FormulaNum) {
							InitMoves[InitMoveNum] = "[" + k + "]';";
							InitMoveNum++;
						}
					} else {
						if (k > 0 && k <= FormulaNum) {
							InitMoves[InitMoveNum] = "[" + k + "];";
							InitMoveNum++;
						}
					}
				}
				if (i < MoveString.length() && MoveString.charAt(i) == ';') i++;
				continue;
			}
			while (i < MoveString.length() && MoveString.charAt(i) == ' ') i++;
			j = MoveString.indexOf(';', i);
			if (j != -1) {
				String tempString = MoveString.substring(i, j + 1);
				i = j + 1;
				if (hefa(tempString)) {
					InitMoves[InitMoveNum] = tempString;
					InitMoveNum++;
				}
			}
			if (tempj == i) i++;
		}
		if (InitMoveNum > InitMoveBS[InitMoveDNum][0]) {
			InitMoveDNum++;
			InitMoveBS[InitMoveDNum][0] = InitMoveNum;
			InitMoveBS[InitMoveDNum][1] = IMkuohaoNum;
		}
	}

	/**
	 * Plays the whole initial sequence at once, expanding brackets and formula references, then
	 * rewinds the move cursor for normal play. It starts from the current MoveIndex and Mkhindex
	 * and expects every InitMoveKH[][3] to be 0. A full run leaves them at 0 again.
	 */
	private void doInitMove() {
		moveFlag = 1;
		moveDir = 1;
		doFormula = false;
		IMtop = -1;
		Ftop = -1;
		int i, j, k;
		boolean doit = true;
		while (doit) {
			if (doFormula) {
				if (moveDir == 1) {
					// At a bracket's end one repeat is used up, and while any remain play jumps
					// back to its start. Several brackets may end at the same move, hence the
					// loop.
					while (Ftop >= 0 && FormulaIndex == FormulaKH[Fkuohaozhan[Ftop]][1]) {
						FormulaKH[Fkuohaozhan[Ftop]][3]--;
						if (FormulaKH[Fkuohaozhan[Ftop]][3] > 0) {
							FormulaIndex = FormulaKH[Fkuohaozhan[Ftop]][0];
							Fkhindex = Fkuohaozhan[Ftop];
							break;
						} else Ftop--;
					}
					if (FormulaIndex >= FormulaBS[Fhao + 1][0]) {
						doFormula = false;
						// moveDir was flipped when a reversed formula began, so flipping it again
						// restores it.
						if (!FormulaDir) moveDir = -moveDir;
					}
					if (doFormula) {
						// [3] == 0 means the bracket is not running, so it is pushed with its full
						// count. On a jump back it is nonzero and is only stepped over.
						while (FormulaIndex == FormulaKH[Fkhindex][0]) {
							if (FormulaKH[Fkhindex][3] == 0) {
								FormulaKH[Fkhindex][3] = FormulaKH[Fkhindex][2];
								Ftop++;
								Fkuohaozhan[Ftop] = Fkhindex;
							}
							Fkhindex++;
						}
						doMove(Formula[FormulaIndex]);
						FormulaIndex++;
					}
				}
				else {
					// formula played backwards
					while (Ftop >= 0 && FormulaIndex == FormulaKH[Fkuohaozhan[Ftop]][0]) {
						// Backwards, [3] counts completed passes upward. At the bracket's start,
						// play goes back to its end until [3] reaches the repeat count, then [3]
						// is reset to 0 and the bracket is popped.
						FormulaKH[Fkuohaozhan[Ftop]][3]++;
						if (FormulaKH[Fkuohaozhan[Ftop]][3] < FormulaKH[Fkuohaozhan[Ftop]][2]) {
							Fkhindex = Fkuohaozhan[Ftop];
							FormulaIndex = FormulaKH[Fkuohaozhan[Ftop]][1];
							break;
						} else {
							FormulaKH[Fkuohaozhan[Ftop]][3] = 0;
							Fkhindex = Fkuohaozhan[Ftop];
							Ftop--;
						}
					}
					// This check comes before the decrement, so the formula's first move has
					// already been played when it ends the formula.
					if (FormulaIndex <= FormulaBS[Fhao][0]) {
						doFormula = false;
						if (!FormulaDir) moveDir = -moveDir;
					}
					if (doFormula) {
						if (Ftop < 0) i = FormulaBS[Fhao][1];
						else i = Fkuohaozhan[Ftop];
						// Idle brackets that end at this index are pushed. The search stops at the
						// next formula's first bracket.
						for (k = i; k < FormulaBS[Fhao + 1][1]; k++) {
							if (FormulaIndex == FormulaKH[k][1] && FormulaKH[k][3] == 0) {
								Ftop++;
								Fkuohaozhan[Ftop] = k;
							}
						}
						FormulaIndex--;
						if (FormulaIndex >= 0) doMove(Formula[FormulaIndex]);
					}
				}
			}
			else {
				while (IMtop >= 0 && MoveIndex == InitMoveKH[IMkuohaozhan[IMtop]][1]) {
					InitMoveKH[IMkuohaozhan[IMtop]][3]--;
					if (InitMoveKH[IMkuohaozhan[IMtop]][3] > 0) {
						MoveIndex = InitMoveKH[IMkuohaozhan[IMtop]][0];
						Mkhindex = IMkuohaozhan[IMtop];
						break;
					} else IMtop--;
				}
				endflag = false;
				// Tested after the bracket handling, so a bracket that ends at the last move still
				// repeats.
				if (MoveIndex >= InitMoveNum) {
					doit = false;
					endflag = true;
				}
				if (!endflag) {
					while (MoveIndex == InitMoveKH[Mkhindex][0]) {
						if (InitMoveKH[Mkhindex][3] == 0) {
							InitMoveKH[Mkhindex][3] = InitMoveKH[Mkhindex][2];
							IMtop++;
							IMkuohaozhan[IMtop] = Mkhindex;
						}
						Mkhindex++;
					}
					if (InitMoves[MoveIndex].charAt(0) == '[') {
						// formula reference "[n];" or "[n]';"
						i = 1;
						k = 0;
						while (i < InitMoves[MoveIndex].length() && InitMoves[MoveIndex].charAt(i) >= '0' && InitMoves[MoveIndex].charAt(i) <= '9') {
							k = k * 10 + InitMoves[MoveIndex].charAt(i) - '0';
							i++;
						}
						if (i < InitMoves[MoveIndex].length()) i++;
						if (i < InitMoves[MoveIndex].length()) {
							FormulaDir = true;
							if (InitMoves[MoveIndex].charAt(i) == '\'') FormulaDir = false;
						}
						if (k > 0 && k <= FormulaNum) {
							Ftop = -1;
							Fhao = k - 1;
							doFormula = true;
							if (FormulaDir) {
								Fkhindex = FormulaBS[Fhao][1];
								FormulaIndex = FormulaBS[Fhao][0];
							} else {
								// A quote-marked reference runs the formula from its end
								// backwards, with the direction flipped.
								moveDir = -moveDir;
								Fkhindex = FormulaBS[Fhao + 1][1];
								FormulaIndex = FormulaBS[Fhao + 1][0];
							}
							// Clears counters left over from any earlier formula run.
							for (j = 0; j < FkuohaoNum; j++) FormulaKH[j][3] = 0;
						}
					}
					else doMove(InitMoves[MoveIndex]);
					MoveIndex++;
				}

			}
		}
		moveFlag = 0;
		MoveIndex = 0;
		Mkhindex = 0;
		Mhao = 0;
		Mtop = -1;
	}

	private void drawButtons(Graphics g) {
		int x = 0, i;
		// A buttonBar of 2 shows one square button and 1 shows seven. Any other value turns button
		// drawing off.
		if (buttonBar == 2) {
			g.setColor(buttonBgColor);
			g.fill3DRect(0, height + top, buttonHeight, buttonHeight, buttonPressed != 0);
			drawButton(g, 0, buttonHeight / 2, height + top + (buttonHeight + 1) / 2);
		} else if (buttonBar == 1) {
			g.setClip(0, height + top, width, buttonHeight);
			for (i = 0; i < 7; i++) {
				// Dividing the remaining width by the remaining buttons spreads the rounding so
				// the last button ends exactly at width. For a width of 100, the widths are 14,
				// 14, 14, 14, 14, 15, 15.
				buttonWidth = (width - x) / (7 - i);
				g.setColor(buttonBgColor);
				g.fill3DRect(x, height + top, buttonWidth, buttonHeight, buttonPressed != i);
				drawButton(g, i, x + buttonWidth / 2, height + top + buttonHeight / 2);
				x += buttonWidth;
			}

		} else drawButtons = false;

	}

	/**
	 * Returns playback to the start. It restores moqiu[][6] from [7], and mianzhishi and the da
	 * matrix from their saved m_ copies, and zeroes every bracket counter before calling xiaoyin.
	 */
	private void clear() {
		MoveIndex = 0;
		Mkhindex = 0;
		Mhao = 0;
		Mtop = -1;
		moveDir = 1;
		Formulaend = false;
		FormulaDir = true;
		endflag = false;
		doFormula = false;
		Ftop = -1;
		edited = false;
		olddir = 1;
		Mtext = null;
		int i;
		for (i = 0; i < zkuaishu; i++) moqiu[i][6] = moqiu[i][7];
		for (i = 0; i < FkuohaoNum; i++) FormulaKH[i][3] = 0;
		for (i = 0; i < MkuohaoNum; i++) MoveKH[i][3] = 0;
		for (i = 0; i < 12; i++) mianzhishi[i] = m_mianzhishi[i];
		da11 = m_a11;
		da12 = m_a12;
		da13 = m_a13;
		da21 = m_a21;
		da22 = m_a22;
		da23 = m_a23;
		da31 = m_a31;
		da32 = m_a32;
		da33 = m_a33;
		xiaoyin();
	}

	/**
	 * Adds one to the counter of every main bracket on the stack, and FXtiaozhengzhan subtracts
	 * one. Formula counters follow moveDir instead: forward they count remaining repeats down and
	 * backward they count passes up, so the sign follows the direction.
	 */
	private void ZXtiaozhengzhan() {
		int i;
		for (i = Mtop; i >= 0; i--) MoveKH[Mkuohaozhan[i]][3]++;
		if (doFormula) {
			if (moveDir == 1) for (i = Ftop; i >= 0; i--) FormulaKH[Fkuohaozhan[i]][3]++;
			else              for (i = Ftop; i >= 0; i--) FormulaKH[Fkuohaozhan[i]][3]--;
		}
	}

	/**
	 * Mirror of ZXtiaozhengzhan for main brackets. The formula adjustment is the same in both.
	 */
	private void FXtiaozhengzhan() {
		int i;
		for (i = Mtop; i >= 0; i--) MoveKH[Mkuohaozhan[i]][3]--;
		if (doFormula) {
			if (moveDir == 1) for (i = Ftop; i >= 0; i--) FormulaKH[Fkuohaozhan[i]][3]++;
			else              for (i = Ftop; i >= 0; i--) FormulaKH[Fkuohaozhan[i]][3]--;
		}
	}

}
