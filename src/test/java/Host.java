/*
 * Runs one WmfPlay applet in a real AWT window for the tests and serves as both its stub and its
 * context. The frame is packed and shown before init(), validate() and start() are called, so the
 * applet already has its size and a screen position when it starts. Tests then hand it mouse and
 * key events on the event thread and read its private fields by name through reflection. Each Host
 * must be closed once, which stops the applet, interrupts its animation thread and disposes the
 * window.
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

/**
 * Test helper that does the applet host's part for one WmfPlay: the page's parameters, a status
 * line, a 500 x 580 window shown before init(), then validate() and start(); and the user's
 * mouse and keys.
 */
@SuppressWarnings("removal")
final class Host implements AppletStub, AppletContext {
	final WmfPlay applet = new WmfPlay();
	/**
	 * Names are matched exactly, unlike AppletViewer's case-insensitive map, and a name that was
	 * not given reads as null.
	 */
	private final Map<String, String> params;
	private final Frame frame = new Frame();
	String status;

	Host(Map<String, String> params) {
		this.params = params;
		applet.setStub(this);
		applet.setPreferredSize(new Dimension(500, 580));
		frame.add(applet, BorderLayout.CENTER);
		// pack() sizes the applet to 500 x 580, the size that picture() draws into and the width
		// that buttonX divides.
		frame.pack();
		frame.setVisible(true);
		applet.init();
		applet.validate();
		applet.start();
	}

	/**
	 * Arguments alternate name and value, so an odd count throws ArrayIndexOutOfBoundsException,
	 * and a name given twice keeps its later value.
	 */
	static Host page(String... nameValue) {
		Map<String, String> map = new java.util.HashMap<>();
		for (int i = 0; i < nameValue.length; i += 2)
			map.put(nameValue[i], nameValue[i + 1]);
		return new Host(map);
	}

	void close() {
		// stop() and destroy() run first, then the thread held in animThread is interrupted, and
		// the window goes last so no frame outlives the test.
		applet.stop();
		applet.destroy();
		((Thread) get("animThread")).interrupt();
		frame.dispose();
	}

	Object get(String field) {
		try {
			// Finds only fields declared in WmfPlay itself, private ones included; a wrong name
			// fails the test here as an AssertionError, and primitive fields come back boxed.
			Field f = WmfPlay.class.getDeclaredField(field);
			f.setAccessible(true);
			return f.get(applet);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	int num(String field) {
		return (Integer) get(field);
	}

	/** Every block's present colour, one hex digit each. */
	String stickers() {
		StringBuilder sb = new StringBuilder();
		// Entry 6 of each block is its colour; a value of 16 or more would take two hex digits and
		// shift every later position.
		for (int[] block : (int[][]) get("moqiu"))
			sb.append(Integer.toHexString(block[6]));
		return sb.toString();
	}

	/** Runs r on the event thread, where AWT delivers the user's events and paints. */
	static void onEventThread(Runnable r) {
		try {
			// Blocks until r has run and wraps any exception r throws, so the test fails at this
			// call; calling it from the event thread itself throws an Error.
			EventQueue.invokeAndWait(r);
		} catch (InterruptedException | InvocationTargetException e) {
			throw new AssertionError(e);
		}
	}

	/** What the applet paints, as a picture. */
	BufferedImage picture() {
		BufferedImage img = new BufferedImage(500, 580, BufferedImage.TYPE_INT_RGB);
		onEventThread(() -> {
			Graphics g = img.getGraphics();
			// A new image starts black, so the gray fill makes any area the applet leaves
			// unpainted show up as gray.
			g.setColor(Color.GRAY);
			g.fillRect(0, 0, 500, 580);
			applet.paint(g);
			g.dispose();
		});
		return img;
	}

	/** What the screen shows of the applet's area (x, y, w, h) once it is painted, as for an expose. */
	BufferedImage screen(int x, int y, int w, int h) {
		// Paints with the applet's on-screen Graphics, and sync() flushes that drawing before the
		// Robot reads the screen; (x, y) is shifted by the applet's screen position because Robot
		// works in screen coordinates.
		onEventThread(() -> applet.update(applet.getGraphics()));
		try {
			Toolkit.getDefaultToolkit().sync();
			Point at = applet.getLocationOnScreen();
			return new Robot().createScreenCapture(new Rectangle(at.x + x, at.y + y, w, h));
		} catch (AWTException e) {
			throw new AssertionError(e);
		}
	}

	static boolean same(BufferedImage a, BufferedImage b) {
		// Only a's size is walked, so b must be at least as large, or getRGB throws.
		for (int y = 0; y < a.getHeight(); y++)
			for (int x = 0; x < a.getWidth(); x++)
				if (a.getRGB(x, y) != b.getRGB(x, y))
					return false;
		return true;
	}

	private MouseEvent mouse(int id, int x, int y, int button, int modifiers) {
		return new MouseEvent(applet, id, System.currentTimeMillis(), modifiers, x, y, 1, false, button);
	}

	/** A click at (x, y): button 1 is the left button, 3 the right. */
	void click(int x, int y, int button) {
		onEventThread(() -> applet.mouseClicked(mouse(MouseEvent.MOUSE_CLICKED, x, y, button, 0)));
	}

	void drag(int x0, int y0, int x1, int y1) {
		// Press, a single drag to the end point and release are sent in one event-thread task, so
		// no other event can fall between them.
		onEventThread(() -> {
			applet.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, x0, y0, 1, InputEvent.BUTTON1_DOWN_MASK));
			applet.mouseDragged(mouse(MouseEvent.MOUSE_DRAGGED, x1, y1, 1, InputEvent.BUTTON1_DOWN_MASK));
			applet.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, x1, y1, 1, 0));
		});
	}

	void move(int x, int y) {
		onEventThread(() -> applet.mouseMoved(mouse(MouseEvent.MOUSE_MOVED, x, y, 0, 0)));
	}

	/** The x of button i's middle and the y of the button bar. */
	int buttonX(int i) {
		int left = 0, w = 0;
		// Each button takes the width still left, divided by the number of buttons still left, out
		// of seven: button 0 gets 500 / 7 = 71 and centres at 35, and button 6 starts at 428, is
		// 72 wide and centres at 464, ending exactly at 500.
		for (int k = 0; k <= i; k++) {
			left += w;
			w = (500 - left) / (7 - k);
		}
		return left + w / 2;
	}

	int buttonY() {
		return num("height") + num("top") + 5;
	}

	/** Presses button i and waits until the applet has finished what it started. */
	void button(int i) {
		int x = buttonX(i), y = buttonY();
		onEventThread(() -> {
			applet.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, x, y, 1, InputEvent.BUTTON1_DOWN_MASK));
			applet.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, x, y, 1, 0));
		});
		// Polls moveAnimated and animating every 10 ms and gives up after 60 s, so a slow Speed
		// setting can make this wait fail.
		long end = System.currentTimeMillis() + 60000;
		while ((Boolean) get("moveAnimated") || (Boolean) get("animating")) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("playback did not finish");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		synchronized (get("animThread")) {
			// the animation thread holds this lock until it waits again, after its last repaint
		}
	}

	void key(int code) {
		// Modifiers stay 0 even for VK_SHIFT, VK_ALT and VK_CONTROL, so the applet learns that a
		// modifier is held only from this key code and the later release().
		onEventThread(() -> applet.keyPressed(new KeyEvent(applet, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED)));
	}

	void release(int code) {
		onEventThread(() -> applet.keyReleased(new KeyEvent(applet, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED)));
	}

	/** The text area's text after the function key. */
	String text(int fkey) {
		// The key is pressed but never released, and only the applet's direct children are
		// searched, so the first TextArea found wins.
		key(fkey);
		for (Component c : applet.getComponents())
			if (c instanceof TextArea)
				return ((TextArea) c).getText();
		throw new AssertionError("no text area");
	}

	// AppletStub
	public boolean isActive() { return true; }
	public URL getDocumentBase() { return null; }
	public URL getCodeBase() { return null; }
	public String getParameter(String name) { return params.get(name); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) { }

	// AppletContext: only showStatus is called.
	public void showStatus(String text) { status = text; }
	public AudioClip getAudioClip(URL url) { return null; }
	public Image getImage(URL url) { return null; }
	public java.applet.Applet getApplet(String name) { return null; }
	public Enumeration<java.applet.Applet> getApplets() { return Collections.emptyEnumeration(); }
	public void showDocument(URL url) { }
	public void showDocument(URL url, String target) { }
	public void setStream(String key, InputStream stream) { }
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
