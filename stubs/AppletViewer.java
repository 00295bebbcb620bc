/*
 * Stand-in for a web browser's Java applet host, which this Java no longer has. It is not part of
 * WmfPlay and stays out of its jar; start it with Java's single-file launch:
 *
 *     java stubs/AppletViewer.java PAGE.html
 *
 * It does the host's part and no more: it reads the page's <applet> tag and its <param> values,
 * loads the class that code names from archive under codebase, hands the applet a stub and a
 * context, shows it in a window with a status line, then calls init(), lays the applet out and
 * calls start(). Closing the window calls stop() and destroy().
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("removal")
public final class AppletViewer implements AppletStub, AppletContext {
	private static final String ATTRS = "((?:\"[^\"]*\"|'[^']*'|[^'\">])*)>";
	private static final Pattern APPLET = Pattern.compile("<applet\\b" + ATTRS, Pattern.CASE_INSENSITIVE);
	private static final Pattern PARAM = Pattern.compile("<param\\b" + ATTRS, Pattern.CASE_INSENSITIVE);
	private static final Pattern ATTR = Pattern.compile("([\\w-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

	private final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private final URL documentBase;
	private final URL codeBase;
	private final Label status = new Label();
	private boolean active;

	private AppletViewer(URL documentBase, URL codeBase) {
		this.documentBase = documentBase;
		this.codeBase = codeBase;
	}

	/** The attributes of one tag, names in either case, values with or without quotes. */
	static Map<String, String> attributes(String tag) {
		Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		Matcher m = ATTR.matcher(tag);
		while (m.find()) {
			String v = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
			map.put(m.group(1), v.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
		}
		return map;
	}

	public static void main(String[] args) throws Exception {
		Path page = Path.of(args[0]).toAbsolutePath();
		String html = Files.readString(page);
		Matcher tag = APPLET.matcher(html);
		if (!tag.find())
			throw new IllegalArgumentException("no <applet> tag in " + page);
		Map<String, String> applet = attributes(tag.group(1));
		URL documentBase = page.toUri().toURL();
		String cb = applet.getOrDefault("codebase", ".");
		URL codeBase = new URL(documentBase, cb.endsWith("/") ? cb : cb + "/");
		AppletViewer host = new AppletViewer(documentBase, codeBase);
		// Reads every <param> tag in the page, wherever it stands, and uses only the first
		// <applet> tag, whereas a browser gives an applet only the params inside its own tag.
		Matcher param = PARAM.matcher(html);
		while (param.find()) {
			Map<String, String> p = attributes(param.group(1));
			if (p.containsKey("name"))
				host.params.put(p.get("name"), p.getOrDefault("value", ""));
		}

		String archive = applet.get("archive");
		URL[] path = { archive == null ? codeBase : new URL(codeBase, archive) };
		ClassLoader loader = new URLClassLoader(path, AppletViewer.class.getClassLoader());
		String code = applet.get("code").replaceAll("\\.class$", "");
		Applet a = (Applet) loader.loadClass(code).getDeclaredConstructor().newInstance();
		int width = Integer.parseInt(applet.get("width").trim());
		int height = Integer.parseInt(applet.get("height").trim());
		host.run(a, width, height);
	}

	private void run(Applet a, int width, int height) {
		a.setStub(this);
		a.setPreferredSize(new Dimension(width, height));
		a.setSize(width, height);
		Frame frame = new Frame(documentBase.toString());
		frame.add(a, BorderLayout.CENTER);
		frame.add(status, BorderLayout.SOUTH);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				active = false;
				a.stop();
				a.destroy();
				System.exit(0);
			}
		});
		frame.pack();
		frame.setVisible(true);
		a.init();
		a.validate();
		active = true;
		a.start();
		a.requestFocus();
	}

	// AppletStub
	@Override public boolean isActive() { return active; }
	@Override public URL getDocumentBase() { return documentBase; }
	@Override public URL getCodeBase() { return codeBase; }
	@Override public String getParameter(String name) { return params.get(name); }
	@Override public AppletContext getAppletContext() { return this; }
	/**
	 * Ignores resize requests, where a browser would resize the applet's area.
	 */
	@Override public void appletResize(int width, int height) { }

	// AppletContext: only showStatus is ever called; the rest do nothing.
	@Override public void showStatus(String text) { status.setText(text); }
	/**
	 * Gives null for every audio clip and, on the next line, for every image, where a browser's
	 * context loads them from the URL.
	 */
	@Override public AudioClip getAudioClip(URL url) { return null; }
	@Override public Image getImage(URL url) { return null; }
	@Override public Applet getApplet(String name) { return null; }
	@Override public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
	/**
	 * Does nothing, where a browser would show the document at url.
	 */
	@Override public void showDocument(URL url) { }
	@Override public void showDocument(URL url, String target) { }
	@Override public void setStream(String key, InputStream stream) { }
	@Override public InputStream getStream(String key) { return null; }
	@Override public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
