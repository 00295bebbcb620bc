import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class WmfPlay
extends Applet
implements Runnable,
MouseListener,
MouseMotionListener,
KeyListener,
ItemListener {
    private int width;
    private int height;
    private int top;
    private int buttonBar;
    private int buttonHeight;
    private int textHeight;
    /**
     * 为 true 时文字先描黑边再用白色绘制
     */
    private boolean outlined;
    /**
     * 背景色
     */
    private Color bgColor2;
    /**
     * 高亮色
     */
    private Color hlColor;
    /**
     * 前景色
     */
    private Color textColor;
    private int moveFlag;
    private boolean hlflag;
    private int MoveNum;
    private int MoveDNum;
    private int MkuohaoNum;
    private String[] Moves;
    private String[] Mshuoming;
    private int[][] MoveBS;
    /**
     * Bracket rows: [0] first move index inside, [1] index just past its last move, [2] repeat
     * count, [3] running count while open, otherwise 0.
     */
    private int[][] MoveKH;
    private int FormulaNum;
    private int FkuohaoNum;
    private String[] Formula;
    private String[] Fshuoming;
    /**
     * Row i holds the first move index [0] and first bracket row [1] of formula i; row i + 1
     * bounds it, so there is one more row than formulas.
     */
    private int[][] FormulaBS;
    private int[][] FormulaKH;
    /**
     * Stack of FormulaKH row indexes for open brackets; Ftop is the top slot, -1 means empty, and
     * nesting deeper than 15 overflows the array.
     */
    private int[] Fkuohaozhan = new int[15];
    private int Ftop;
    /**
     * 当前操作的下标
     */
    private int MoveIndex;
    /**
     * 当前操作的公式下标
     */
    private int FormulaIndex;
    /**
     * 当前操作公式的括号下标
     */
    private int Fkhindex;
    /**
     * 当前操作公式的号数
     */
    private int Fhao;
    private int Mhao;
    private boolean animating;
    private Thread animThread;
    private int moveDir;
    private boolean moveOne;
    private boolean moveAnimated;
    private boolean interrupted;
    private boolean restarted;
    private boolean doFormula;
    private boolean endflag;
    /**
     * edited == 是否进行了处理
     */
    private boolean edited;
    /**
     * FormulaDir == 当前公式是正序展开true/逆序展开false
     */
    private boolean FormulaDir;
    private int xianshi;
    /**
     * 上一次的播放方向（1 正向，-1 反向）
     */
    private int olddir;

    /**
     * way 0 and 1 run forward and backward, 2 and 3 do the same for one move, 4 runs forward with
     * moveFlag set. A change from olddir negates moveDir and adjusts the stack before the thread
     * is woken.
     */
    private void startAnimation(int way)
    {
    synchronized (this.animThread) {
      stopAnimation();
      this.moveOne = false;
      this.moveAnimated = true;
      this.moveFlag = 0;

      if (this.edited) {
        clear();
        this.edited = false;
      }

      switch (way) {
      case 0:
        if (this.MoveIndex >= this.MoveNum) {
          clear();
          this.olddir = 1;
        }
        if (this.olddir == -1) {
          this.moveDir = (-this.moveDir);
          ZXtiaozhengzhan();
        }

        this.olddir = 1;
        this.hlflag = true;
        break;
      case 1:
        if (this.olddir == 1) {
          this.moveDir = (-this.moveDir);
          FXtiaozhengzhan();
        }

        this.olddir = -1;
        if (this.MoveIndex == 0) {
          this.xianshi = 1;
          this.moveAnimated = false;
          return;
        }
        this.hlflag = true;

        break;
      case 2:
        if (this.olddir == -1) {
          this.moveDir = (-this.moveDir);
          ZXtiaozhengzhan();
        }

        this.olddir = 1;
        if ((this.endflag == true) && (this.MoveIndex >= this.MoveNum)) {
          this.xianshi = 1;
          this.moveAnimated = false;
          return;
        }
        this.hlflag = true;

        this.moveOne = true;

        break;
      case 3:
        if (this.olddir == 1) {
          this.moveDir = (-this.moveDir);
          FXtiaozhengzhan();
        }
        this.olddir = -1;
        if ((this.endflag == true) && (this.MoveIndex <= 0)) {
          this.xianshi = 1;
          return;
        }
        this.hlflag = true;

        this.moveOne = true;

        break;

      case 4:
        if (this.olddir == -1) {
          this.moveDir = (-this.moveDir);
          ZXtiaozhengzhan();
        }
        this.olddir = 1;
        if ((this.endflag == true) && (this.MoveIndex >= this.MoveNum)) {
          this.xianshi = 1;
          this.moveAnimated = false;
          return;
        }
        this.moveFlag = 1;
        this.xianshi = 1;

      }

      this.animThread.notify();
    }
  }

  /**
   * Wakes the animation thread and blocks until it notifies back; wait releases the monitor so the
   * thread can take it. restarted is true only during this handshake, and an interrupt sets
   * interrupted instead of propagating.
   */
  public void stopAnimation() {
    synchronized (this.animThread) {
      this.restarted = true;
      this.moveAnimated = false;
      this.animThread.notify();
      try {
        this.animThread.wait();
      } catch (InterruptedException e) {
        this.interrupted = true;
      }
      this.restarted = false;
    }
  }

  void drawButton(Graphics g, int index, int x, int y) {
    g.setColor(Color.white);
    switch (index) {
    case 0:
      drawRect(g, x - 4, y - 3, 3, 7);
      drawArrow(g, x + 3, y, -1);
      break;
    case 1:
      drawRect(g, x + 2, y - 3, 3, 7);
      drawArrow(g, x, y, -1);
      break;
    case 2:
      drawArrow(g, x + 2, y, -1);
      break;
    case 3:
      if (this.animating) {
        drawRect(g, x - 3, y - 3, 7, 7);
      } else {
        drawRect(g, x - 3, y - 2, 7, 5);

        drawRect(g, x - 1, y - 4, 3, 9);
      }
      break;
    case 4:
      drawArrow(g, x - 2, y, 1);
      break;
    case 5:
      drawRect(g, x - 4, y - 3, 3, 7);
      drawArrow(g, x, y, 1);
      break;
    case 6:
      drawRect(g, x + 1, y - 3, 3, 7);
      drawArrow(g, x - 4, y, 1);
      break;
    case 7:
      drawArrow(g, x - 2, y, 1);
    }
  }

  void drawArrow(Graphics g, int x, int y, int lr) {
    g.setColor(Color.black);
    g.drawLine(x, y - 3, x, y + 3);
    x += lr;
    // lr is 1 or -1; i runs from 0 to 3 * lr, giving columns of 7, 5, 3 and 1 pixels, a triangle
    // pointing toward lr; the white pass fills 3 and 1 pixel columns inside it.
    for (int i = 0; (i >= -3) && (i <= 3); i += lr) {
      g.drawLine(x + i, y + 3 - i * lr, x + i, y - 3 + i * lr);
    }

    g.setColor(Color.white);
    for (int i = 0; (i >= -1) && (i <= 1); i += lr)
      g.drawLine(x + i, y + 1 - i * lr, x + i, y - 1 + i * lr);
  }

  /**
   * Black outline of width by height with a white interior one pixel inside.
   */
  private static void drawRect(Graphics g, int x, int y, int width, int height) {
    g.setColor(Color.black);
    g.drawRect(x, y, width - 1, height - 1);
    g.setColor(Color.white);
    g.fillRect(x + 1, y + 1, width - 2, height - 2);
  }

  /**
   * Pairs (dx, dy) for the eight neighbours; the text is stamped in black at each one to form the
   * outline.
   */
  private static final int[] textOffset = { 1, 1, -1, -1, -1, 1, 1, -1, -1, 0, 
    1, 0, 0, 1, 0, -1 };

  private void drawString(Graphics g, String s, int x, int y) {
    if (this.outlined) {
      g.setColor(Color.black);
      for (int i = 0; i < textOffset.length; i += 2)
        g.drawString(s, x + textOffset[i], y + textOffset[(i + 1)]);
      g.setColor(Color.white);
    } else {
      g.setColor(this.textColor);
    }
    g.drawString(s, x, y - 6);
  }

  private String zuoKH(int[][] KH, int index, int MKH) {
    String MKH9 = "";
    for (int i = 0; i < MKH; i++) {
      if (KH[i][0] == index) {
        MKH9 = MKH9 + "(";
      }
    }
    return MKH9;
  }

  private String youKH(int[][] KH, int index, int MKH) {
    String MKH9 = "";
    // Starts at MKH, so KH must hold MKH + 1 rows. Walking down puts the highest-numbered
    // bracket's ")" first; an open bracket shows its running count instead of the repeat count.
    for (int i = MKH; i >= 0; i--) {
      if (KH[i][1] == index + 1) {
        if (KH[i][3] == 0)
          MKH9 = MKH9 + ")" + KH[i][2] + ";";
        else
          MKH9 = MKH9 + ")" + KH[i][3] + ";";
      }
    }
    return MKH9;
  }

  private String moveText(String[] szMove, int[][] KH, int from, int to, int MKH) {
    if (from >= szMove.length) {
      return "";
    }
    String s = "";
    for (int i = from; i < to; i++)
      s = s + zuoKH(KH, i, MKH) + szMove[i] + youKH(KH, i, MKH);
    return s;
  }

  private void drawMoveText(String[] szMove, int[][] KH, int current, int base, int max, int MKH, Graphics g, int y)
  {
    g.setClip(0, y, this.width, 2 * this.textHeight);
    g.setColor(this.bgColor2);
    g.fillRect(0, y, this.width, 2 * this.textHeight);
    String beforeText = moveText(szMove, KH, base, current, MKH);
    String afterText = "";
    String currentText;
    if (current >= max)
      currentText = "";
    else {
      currentText = szMove[current];
      // The current move's "(" goes to the before text and its ")" to the after text, so the
      // highlight covers only the move.
      beforeText = beforeText + zuoKH(KH, current, MKH);
    }
    if (current + 1 < max)
      afterText = afterText + youKH(KH, current, MKH) + moveText(szMove, KH, current + 1, max, MKH);
    else if (current + 1 == max) {
      afterText = afterText + youKH(KH, current, MKH);
    }

    int beforeLen = beforeText.length() == 0 ? 0 : g.getFontMetrics().stringWidth(beforeText);
    int currentLen = currentText.length() == 0 ? 0 : g.getFontMetrics().stringWidth(currentText);
    int afterLen = afterText.length() == 0 ? 0 : g.getFontMetrics().stringWidth(afterText);
    int x = 1;
    if (x + beforeLen + currentLen + afterLen > this.width) {
      int w = this.width / 2;
      // Too wide: put the current move's middle at width / 2, never start right of x = 1 and never
      // leave space at the right end. Width 200, before 300, current 20, after 100: min(1, 100 -
      // 300 - 10) = -210, max with 200 - 420 - 2 = -222 gives -210, so the current move is
      // centered at 100.
      x = Math.max(Math.min(1, w - beforeLen - currentLen / 2), 
        this.width - beforeLen - currentLen - afterLen - 2);
    }

    if ((this.hlflag) && (currentLen > 0)) {
      g.setColor(this.hlColor);
      g.fillRect(x + beforeLen - 1, y, currentLen + 2, this.textHeight);
    }
    g.setColor(Color.black);
    if (beforeLen > 0) {
      drawString(g, beforeText, x, y + this.textHeight);
    }
    if (currentLen > 0) {
      drawString(g, currentText, x + beforeLen, y + this.textHeight);
    }
    if (afterLen > 0) {
      drawString(g, afterText, x + beforeLen + currentLen, 
        y + this.textHeight);
    }
  }

  private String FzuoKH(int[][] KH, int index, int MKH) {
    String MKH9 = "";
    for (int i = 0; i < MKH; i++) {
      if (KH[i][1] == index + 1) {
        MKH9 = MKH9 + "(";
      }
    }
    return MKH9;
  }

  private String FyouKH(int[][] KH, int index, int MKH) {
    String MKH9 = "";
    for (int i = MKH; i >= 0; i--) {
      // Reversed reading: a bracket's "(" is printed at its last move and ")" at its first; an
      // open bracket shows passes left, [2] - [3].
      if (KH[i][0] == index) {
        if (KH[i][3] == 0)
          MKH9 = MKH9 + ")" + KH[i][2] + ";";
        else
          MKH9 = MKH9 + ")" + (KH[i][2] - KH[i][3]) + ";";
      }
    }
    return MKH9;
  }

  private String Fmove(String[] szMove, int index) {
    String MKH9 = "";
    int i = 0;
    int k = -1;

    for (i = 0; i < szMove[index].length(); )
    {
      int result = "UFLJBRWVZYXDufljbrwvzyxd".indexOf(szMove[index].charAt(i));
      if (result < 0) {
        i++;
      }
      else
        break;
    }
    // Toggles the prime after the first letter from the set: "R2" becomes "R'2" and back. A
    // character must follow the letter, and a letter from the set must be present, or charAt(i +
    // 1) throws.
    if (szMove[index].charAt(i + 1) == '\'') {
      MKH9 = szMove[index].substring(0, i + 1);
      i++;
    } else {
      MKH9 = szMove[index].substring(0, i + 1) + "'";
    }
    MKH9 = MKH9 + szMove[index].substring(i + 1);
    return MKH9;
  }

  private String moveFText(String[] szMove, int[][] KH, int from, int to, int MKH)
  {
    if (from >= szMove.length) {
      return "";
    }
    String s = "";
    // Inverse of a sequence: moves in reverse order, each inverted.
    for (int i = to - 1; i >= from; i--)
      s = s + FzuoKH(KH, i, MKH) + Fmove(szMove, i) + FyouKH(KH, i, MKH);
    return s;
  }

  private void drawMoveFText(String[] szMove, int[][] KH, int current, int base, int max, int MKH, Graphics g, int y)
  {
    g.setClip(0, y, this.width, 2 * this.textHeight);
    g.setColor(this.bgColor2);
    g.fillRect(0, y, this.width, 2 * this.textHeight);

    String beforeText = "";
    String currentText = "";
    String afterText = "";
    // Past the end, the whole reversed formula is after text; otherwise moves later than current
    // come first in reversed reading and go before the highlight.
    if (current >= max)
      afterText = moveFText(szMove, KH, base, max, MKH);
    else {
      currentText = Fmove(szMove, current);
      if (current + 1 < max)
        beforeText = moveFText(szMove, KH, current + 1, max, MKH) + FzuoKH(KH, current, MKH);
      else {
        beforeText = FzuoKH(KH, current, MKH);
      }
      if (current > base)
        afterText = FyouKH(KH, current, MKH) + moveFText(szMove, KH, base, current, MKH);
      else {
        afterText = FyouKH(KH, current, MKH);
      }
    }
    int beforeLen = beforeText.length() == 0 ? 0 : g.getFontMetrics().stringWidth(beforeText);
    int currentLen = currentText.length() == 0 ? 0 : g.getFontMetrics().stringWidth(currentText);
    int afterLen = afterText.length() == 0 ? 0 : g.getFontMetrics().stringWidth(afterText);
    int x = 1;
    if (x + beforeLen + currentLen + afterLen > this.width) {
      int w = this.width / 2;
      x = Math.max(Math.min(1, w - beforeLen - currentLen / 2), 
        this.width - beforeLen - currentLen - afterLen - 2);
    }
    if ((this.hlflag) && (currentLen > 0)) {
      g.setColor(this.hlColor);
      g.fillRect(x + beforeLen - 1, y, currentLen + 2, this.textHeight);
    }
    g.setColor(Color.black);
    if (beforeLen > 0) {
      drawString(g, beforeText, x, y + this.textHeight);
    }
    if (currentLen > 0) {
      drawString(g, currentText, x + beforeLen, y + this.textHeight);
    }
    if (afterLen > 0) {
      drawString(g, afterText, x + beforeLen + currentLen, 
        y + this.textHeight);
    }
  }

  private void drawMove() {
    Graphics g = getGraphics();
    this.Mhao = 0;
    int found = 0;
    for (int i = 0; i < this.MoveDNum; i++) {
      // MoveBS needs MoveDNum + 1 rows since row i + 1 bounds section i; an index at or past the
      // last bound falls back to the last section.
      if ((this.MoveBS[i][0] <= this.MoveIndex) && (this.MoveIndex < this.MoveBS[(i + 1)][0]))
      {
        this.Mhao = i;
        found = 1;
        break;
      }
    }
    if (found == 0)
      this.Mhao = (this.MoveDNum - 1);
    drawMoveText(this.Moves, this.MoveKH, this.MoveIndex, this.MoveBS[this.Mhao][0], this.MoveBS[(this.Mhao + 1)][0], this.MkuohaoNum, g, this.height + this.top + this.textHeight - 5);
  }

  private void drawFormula()
  {
    Graphics g = getGraphics();

    if (this.FormulaDir)
      drawMoveText(this.Formula, this.FormulaKH, this.FormulaIndex, 
        this.FormulaBS[this.Fhao][0], this.FormulaBS[(this.Fhao + 1)][0], 
        this.FkuohaoNum, g, this.height + this.top + 2 * this.textHeight - 5);
    else
       drawMoveFText(this.Formula, this.FormulaKH, this.FormulaIndex, 
        this.FormulaBS[this.Fhao][0], this.FormulaBS[(this.Fhao + 1)][0], 
        this.FkuohaoNum, g, this.height + this.top + 2 * this.textHeight - 5);
  }

  private void drawShuoming()
  {
    Graphics g = getGraphics();
    g.setClip(0, 2 * this.textHeight, this.width, 2 * this.textHeight);
    g.setColor(this.bgColor2);
    g.fillRect(0, 2 * this.textHeight, this.width, this.textHeight);
    g.setColor(this.hlColor);
    this.Mhao = 0;
    for (int i = 0; i < this.MoveDNum; i++) {
      if ((this.MoveBS[i][0] <= this.MoveIndex) && (this.MoveIndex < this.MoveBS[(i + 1)][0]))
      {
        this.Mhao = i;
        break;
      }
    }
    String shuoming = this.Mshuoming[this.Mhao];
    // A running formula's own description replaces the section's when it is non-empty.
    if ((this.doFormula) && (this.Fshuoming[this.Fhao].length() > 0)) {
      shuoming = this.Fshuoming[this.Fhao];
    }
    if (shuoming != null) {
      int i = (this.width - g.getFontMetrics().stringWidth(shuoming)) / 2;
      if (i < 0) {
        i = 0;
      }
      drawString(g, shuoming, i, 3 * this.textHeight);
    }
  }

  private int selectButton(int x, int y)
  {
    if (this.buttonBar == 0) {
      return -1;
    }
    // Mode 2 has a single square button at the bar's left edge.
    if (this.buttonBar == 2) {
      if ((x >= 0) && (x < this.buttonHeight) && (y >= this.height + this.top) && (y < this.height + 
        this.top + this.buttonHeight)) {
        return 0;
      }

      return -1;
    }

    if (y < this.height + this.top) {
      return -1;
    }

    int left = 0;
    for (int i = 0; i < 7; i++) {
      // Dividing the remaining width by the buttons left gives the remainder to the last buttons
      // and ends the last one at width: width 100 gives 14, 14, 14, 14, 14, 15, 15.
      int w = (this.width - left) / (7 - i);
      if ((x >= left) && (x < left + w) && (y >= this.height + this.top) && (y < this.height + 
        this.top + this.buttonHeight)) {
        return i;
      }

      left += w;
    }

    return -1;
  }

  String FanXiang(String szMove)
  {
    String F9 = "";
    int i = 0;

    for (int k = -1; i < szMove.length(); ) {
      k = "UFLJBRWVZYXDufljbrwvzyxd".indexOf(szMove.charAt(i));
      if (k < 0)
        i++;
      else {
        // Advances while the next character's position in the set is above 0, so the prime is
        // toggled after that run of letters.
        for (k = "UFLJBRWVZYXDufljbrwvzyxd".indexOf(szMove.charAt(i + 1)); 
          k > 0; k = 
          "UFLJBRWVZYXDufljbrwvzyxd".indexOf(szMove.charAt(i + 1)))
          i++;
        break;
      }
    }
    if (szMove.charAt(i + 1) == '\'') {
      F9 = szMove.substring(0, i + 1);
      i++;
    } else {
      F9 = szMove.substring(0, i + 1) + "'";
    }
    F9 = F9 + szMove.substring(i + 1);
    return F9;
  }

  void zuogongshi(int Fhao_a, int dir)
  {
    this.moveDir = 1;
    this.moveFlag = 1;

    this.FormulaDir = true;
    if (dir == 0)
      this.FormulaDir = false;
    // Fhao_a is 1-based; out of range only clears moveFlag and repaints.
    if ((Fhao_a <= 0) || (Fhao_a > this.FormulaNum))
    {
      this.moveFlag = 0;

      repaint();
      return;
    }
    this.Fhao = (Fhao_a - 1);
    this.Ftop = -1;
    if (this.FormulaDir) {
      this.Fkhindex = this.FormulaBS[this.Fhao][1];
      this.FormulaIndex = this.FormulaBS[this.Fhao][0];
    } else {
      this.moveDir = (-this.moveDir);

      this.Fkhindex = this.FormulaBS[(this.Fhao + 1)][1];
      this.FormulaIndex = this.FormulaBS[(this.Fhao + 1)][0];
    }
    // Running counts are reset so a run that stopped midway leaves no bracket looking open.
    for (int j = 0; j < this.FkuohaoNum; j++) {
      this.FormulaKH[j][3] = 0;
    }
    for (boolean fflag = true; fflag; ) {
      if (this.moveDir == 1) {
        // Push every bracket opening at this index with its full repeat count. A nonzero count
        // means the bracket is already being repeated, so it is not pushed twice.
        while (this.FormulaIndex == this.FormulaKH[this.Fkhindex][0]) {
          if (this.FormulaKH[this.Fkhindex][3] == 0) {
            this.FormulaKH[this.Fkhindex][3] = this.FormulaKH[this.Fkhindex][2];

            this.Ftop += 1;
            this.Fkuohaozhan[this.Ftop] = this.Fkhindex;
          }
          this.Fkhindex += 1;
        }
        if (this.moveFlag == 0) {
          drawShuoming();
          drawFormula();
        }
        doMove(this.Formula[this.FormulaIndex]);
        if (this.moveFlag == 0) {
          sleep(33);
        }
        this.FormulaIndex += 1;
        // After each move, close every bracket ending here, top of stack first: its running count
        // drops, and while passes remain the index jumps back to the bracket start; at zero it is
        // popped. Example "(R U)2", row {0, 2, 2}: after U the count goes 2 to 1 and the index
        // returns to 0; after the second U it reaches 0 and is popped.
        while ((this.Ftop >= 0) && (this.FormulaIndex == this.FormulaKH[this.Fkuohaozhan[this.Ftop]][1])) {
          this.FormulaKH[this.Fkuohaozhan[this.Ftop]][3] -= 1;
          if (this.FormulaKH[this.Fkuohaozhan[this.Ftop]][3] > 0) {
            this.FormulaIndex = this.FormulaKH[this.Fkuohaozhan[this.Ftop]][0];
            this.Fkhindex = this.Fkuohaozhan[this.Ftop];
            break;
          }
          this.Ftop -= 1;
        }
        if (this.FormulaIndex >= this.FormulaBS[(this.Fhao + 1)][0]) {
          fflag = false;
          if (!this.FormulaDir)
            this.moveDir = (-this.moveDir);
        }
      }
      else
      {
        // Reverse walk mirrors the forward one: column 3 counts finished passes up from 0, jumping
        // back to the bracket end until it reaches the repeat count, then is reset to 0 and
        // popped.
        while ((this.Ftop >= 0) && (this.FormulaIndex == this.FormulaKH[this.Fkuohaozhan[this.Ftop]][0])) {
          this.FormulaKH[this.Fkuohaozhan[this.Ftop]][3] += 1;
          if (this.FormulaKH[this.Fkuohaozhan[this.Ftop]][3] < this.FormulaKH[this.Fkuohaozhan[this.Ftop]][2])
          {
            this.Fkhindex = this.Fkuohaozhan[this.Ftop];
            this.FormulaIndex = this.FormulaKH[this.Fkuohaozhan[this.Ftop]][1];
            break;
          }
          this.FormulaKH[this.Fkuohaozhan[this.Ftop]][3] = 0;

          this.Fkhindex = this.Fkuohaozhan[this.Ftop];
          this.Ftop -= 1;
        }
        if (this.FormulaIndex <= this.FormulaBS[this.Fhao][0]) {
          fflag = false;
          if (!this.FormulaDir)
            this.moveDir = (-this.moveDir);
        }
        if (fflag) {
          // Brackets ending at this index with count 0 are opened here; the scan runs from the
          // current top bracket, or the formula's first bracket, up to the next formula's first
          // bracket.
          for (int j = this.Ftop < 0 ? this.FormulaBS[this.Fhao][1] : this.Fkuohaozhan[this.Ftop]; j < this.FormulaBS[(this.Fhao + 1)][1]; j++) {
            if ((this.FormulaIndex == this.FormulaKH[j][1]) && (this.FormulaKH[j][3] == 0)) {
              this.Ftop += 1;
              this.Fkuohaozhan[this.Ftop] = j;
            }
          }
          this.FormulaIndex -= 1;
          if (this.FormulaIndex >= 0) {
            if (this.moveFlag == 0) {
              drawShuoming();
              drawFormula();
            }
            doMove(this.Formula[this.FormulaIndex]);
            if (this.moveFlag == 0) {
              sleep(33);
            }
          }
        }
      }
    }
    this.moveFlag = 0;

    repaint();
  }
}
