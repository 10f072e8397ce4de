/*
 * Starts the whole program once for the class, then tests each tab, the file buttons and the help
 * and about windows through the shared InfoCenter, which is reset before every test. Buttons are
 * pressed on the event thread with invokeAndWait, which blocks while a modal dialog is open. So
 * before each such click a test first starts a helper thread with choose or answer, and that
 * thread waits for the dialog and answers it. Saved files go into a temporary folder and are
 * checked byte by byte or read back with Open.
 */
package com.brinonex.jtoexe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/**
 * The program as JToExe starts it, driven through its buttons; modal dialogs are answered from
 * another thread. The working directory is stubs/, where the template "tools" is.
 */
public class JToExeTest
{
	/**
	 * Shared by all tests and set once in start, after main returns.
	 */
	static InfoCenter _info;
	/**
	 * Volatile because the watcher thread sets it and the test thread reads it.
	 */
	static volatile boolean _progressSeen;
	static boolean _saveEnabledAtStart;
	static String _printedAtStart;

	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();
	@Rule
	public Timeout _timeout = Timeout.seconds(30);

	@BeforeClass
	public static void start() throws Exception
	{
		// Started before main, since the progress window shows only during startup. It checks
		// every 5 ms, up to 2000 times or about ten seconds, and stops once it sees a showing
		// ProgressFrame.
		Thread watcher = new Thread(() -> {
			for (int i = 0; i < 2000 && !_progressSeen; i++) {
				for (Window w : Window.getWindows()) {
					_progressSeen |= w instanceof ProgressFrame && w.isShowing();
				}
				LockSupport.parkNanos(5000000);
			}
		});
		// A daemon thread, so a watcher that never sees the window does not keep the JVM alive.
		watcher.setDaemon(true);
		watcher.start();

		PrintStream out = System.out, err = System.err;
		// Both streams go into one buffer, so the first test can check that startup printed
		// nothing; the finally block restores the real streams even if main throws.
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		System.setErr(new PrintStream(printed, true));
		try {
			JToExe.main(new String[0]);
		}
		finally {
			System.setOut(out);
			System.setErr(err);
		}
		_printedAtStart = printed.toString();
		_info = InfoCenter.getInfo();
		// Captured before any test runs, since later tests save projects and change this button's
		// state.
		_saveEnabledAtStart = _info._saveButton.isEnabled();
	}

	@Before
	public void clear()
	{
		// Every test starts from the defaults of the shared panels, whatever the previous test
		// left behind.
		_info.reset();
	}

	/** Presses the button on the event thread and waits until its action is over. */
	static void click(JButton button) throws Exception
	{
		// If the action opens a modal dialog, this call returns only after the dialog closes, so
		// the helper that answers the dialog must already be running.
		SwingUtilities.invokeAndWait(button::doClick);
	}

	/** On another thread, waits for the next modal dialog that shows a T and hands that to the action. */
	static <T> void whenDialog(Class<T> type, Consumer<T> action)
	{
		// Polls every 25 ms, up to 400 times or about ten seconds, for a showing JDialog whose
		// content pane's first component is a T. If none appears, the thread ends without acting.
		Thread t = new Thread(() -> {
			for (int i = 0; i < 400; i++) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing() && ((JDialog)w).getContentPane().getComponentCount() > 0
						&& type.isInstance(((JDialog)w).getContentPane().getComponent(0))) {
						try {
							// Waits 100 ms after finding the dialog, then runs the action on the
							// event thread.
							Thread.sleep(100);
							SwingUtilities.invokeAndWait(() ->
								action.accept(type.cast(((JDialog)w).getContentPane().getComponent(0))));
						}
						catch (Exception e) {
							// Thrown on the helper thread, so it ends that thread and does not
							// itself fail the test.
							throw new RuntimeException(e);
						}
						// Handles one dialog only, so each expected dialog needs its own call.
						return;
					}
				}
				LockSupport.parkNanos(25000000);
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/** Approves the chooser's next dialog with the given file. */
	static void choose(File file)
	{
		whenDialog(JFileChooser.class, chooser -> {
			// Sets the folder, then the file, then approves, which closes the chooser as the
			// approve button would.
			chooser.setCurrentDirectory(file.getParentFile());
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	/** Answers the next message or question with the value, and gives back its message. */
	static StringBuilder answer(Object value)
	{
		// Empty when returned. The helper fills it while the dialog is open, and the test reads it
		// after the click that opened the dialog has returned.
		StringBuilder message = new StringBuilder();
		whenDialog(JOptionPane.class, pane -> {
			message.append(pane.getMessage());
			pane.setValue(value);
		});
		return message;
	}

	static String backslashed(File dir)
	{
		// The panels hold folders with backslashes and one trailing backslash, so a root of /tmp/t
		// is expected as \tmp\t\ .
		return dir.getPath().replace('/', '\\') + "\\";
	}

	File saveAs(String name) throws Exception
	{
		choose(new File(_folder.getRoot(), name));
		click(_info._saveAsButton);
		// Mirrors the name Save As writes: demo becomes demo.exe, while first.exe stays as it is.
		return new File(_folder.getRoot(), name.endsWith(".exe") ? name : name + ".exe");
	}

	void open(File file) throws Exception
	{
		choose(file);
		click(_info._openButton);
	}

	@Test
	public void startShowsProgressThenTheMainWindow()
	{
		// Set by the watcher in start; an empty capture means startup printed nothing to either
		// stream.
		assertTrue(_progressSeen);
		assertEquals("", _printedAtStart);
		assertEquals("JToExe", _info._frame.getTitle());
		assertTrue(_info._frame.isShowing());
		assertFalse(_info._frame.getIconImages().isEmpty());

		String[] tabs = new String[_info._tabbedPane.getTabCount()];
		for (int i = 0; i < tabs.length; i++) {
			tabs[i] = _info._tabbedPane.getTitleAt(i);
		}
		assertArrayEquals(new String[] {"Command", "Classpath", "Properties", "Environment",
			"Expert", "Heap/Stack"}, tabs);
		assertEquals(5, _info._buttonPanel.getComponentCount());
		// Uses the value captured in start, since earlier tests may have enabled Save.
		assertFalse(_saveEnabledAtStart);

		// every tab's controls lie inside the window
		for (int i = 0; i < tabs.length; i++) {
			java.awt.Container tab = (java.awt.Container)_info._tabbedPane.getComponentAt(i);
			for (java.awt.Component c : tab.getComponents()) {
				assertTrue(tabs[i] + ": " + c, c.getX() + c.getWidth() <= tab.getWidth()
					&& c.getY() + c.getHeight() <= tab.getHeight());
			}
		}
	}

	@Test
	public void commandSetPathTakesTheChosenFilesFolder() throws Exception
	{
		// The chosen file is never created. The text field gets its folder with a trailing
		// backslash, not the file name.
		choose(new File(_folder.getRoot(), "jre.exe"));
		click(_info._commandPanel._addBinaryPathButton);

		assertEquals(backslashed(_folder.getRoot()), _info._commandPanel._binaryPathTextField.getText());
		assertEquals("Executable", _info._fileChooser.getFileFilter().getDescription());
	}

	@Test
	public void classpathAddsAndDeletesEntries() throws Exception
	{
		ClasspathPanel panel = _info._classpathPanel;
		File dir = _folder.newFolder("lib");

		// Add Path keeps only the folder of the chosen name x, while Add File keeps both the
		// folder and the file name.
		choose(new File(dir, "x"));
		click(panel._addPathButton);
		choose(new File(dir, "a.jar"));
		click(panel._addFileButton);
		assertEquals("Compressed Library", _info._fileChooser.getFileFilter().getDescription());

		// typed by hand: OK adds, Cancel adds nothing
		click(panel._addManuallyButton);
		// The click returns while the dialog is still visible, so the dialog does not block it and
		// the field can be filled afterwards.
		assertTrue(_info._setManuallyDialog.isVisible());
		_info._setManuallyPane._textField.setText("typed.jar");
		click(_info._setManuallyPane._okButton);
		assertFalse(_info._setManuallyDialog.isVisible());
		click(panel._addManuallyButton);
		_info._setManuallyPane._textField.setText("dropped.jar");
		click(_info._setManuallyPane._cancelButton);
		assertFalse(_info._setManuallyDialog.isVisible());

		// Entries appear in the order they were added, and the cancelled text is absent.
		assertEquals(Arrays.asList(backslashed(dir), backslashed(dir) + "a.jar", "typed.jar"),
			Arrays.asList(panel._listModel.toArray()));

		// Delete takes the selected entry, and nothing when none is selected
		click(panel._deleteButton);
		// Nothing is selected yet, so Delete leaves all three entries.
		assertEquals(3, panel._listModel.size());
		panel._pathList.setSelectedIndex(1);
		click(panel._deleteButton);
		assertEquals(Arrays.asList(backslashed(dir), "typed.jar"), Arrays.asList(panel._listModel.toArray()));
	}

	@Test
	public void fileFiltersLetFoldersAndTheirExtensionsThrough() throws Exception
	{
		ExampleFileFilter filter = _info._classpathPanel._filter;
		assertTrue(filter.accept(_folder.getRoot()));
		assertTrue(filter.accept(new File("A.JAR")));
		assertTrue(filter.accept(new File("b.zip")));
		assertFalse(filter.accept(new File("c.txt")));
		// A name without a dot has no extension, so it is rejected even though it equals jar.
		assertFalse(filter.accept(new File("jar")));
	}

	/** Add needs a name; Delete takes the selected pair, or nothing. */
	static void checkPairs(PropertiesPanel panel) throws Exception
	{
		// A value with an empty name is not added.
		panel._valueTextField.setText("lost");
		click(panel._addButton);
		assertEquals(0, panel._listModel.size());

		panel._nameTextField.setText("name");
		panel._valueTextField.setText("value");
		click(panel._addButton);
		panel._nameTextField.setText("other");
		click(panel._addButton);
		// The second pair shows an empty value because Add clears both fields after adding the
		// first pair.
		assertEquals("[name=value, other=]", Arrays.toString(panel._listModel.toArray()));

		click(panel._deleteButton);
		// No pair is selected, so both stay.
		assertEquals(2, panel._listModel.size());
		panel._list.setSelectedIndex(0);
		click(panel._deleteButton);
		assertEquals("[other=]", Arrays.toString(panel._listModel.toArray()));
	}

	@Test
	public void propertiesAddAndDeletePairs() throws Exception
	{
		checkPairs(_info._propertiesPanel);
	}

	@Test
	public void environmentAddsAndDeletesPairs() throws Exception
	{
		// The same checks pass here because EnvironmentPanel reuses PropertiesPanel with only
		// another title.
		checkPairs(_info._environmentPanel);
	}

	@Test
	public void expertStartsWithJitAndVerifyRemoteAndVerifiesOneWay()
	{
		ExpertPanel panel = _info._expertPanel;
		// These are the defaults that clear restored before the test.
		assertFalse(panel._showConsoleCheckBox.isSelected());
		assertTrue(panel._useJITCheckBox.isSelected());
		assertFalse(panel._verboseCheckBox.isSelected() || panel._verboseGcCheckBox.isSelected()
			|| panel._noAsyncGcCheckBox.isSelected() || panel._noClassGcCheckBox.isSelected());
		assertTrue(panel._verifyRemoteRadioButton.isSelected());

		// Clicking No verify deselects both other radio buttons through the group.
		panel._noVerifyRadioButton.doClick();
		assertFalse(panel._verifyRemoteRadioButton.isSelected());
		assertFalse(panel._verifyRadioButton.isSelected());
	}

	@Test
	public void heapStackStartsWithItsDefaultsAndResetRestoresThem()
	{
		HeapStackPanel panel = _info._heapstackPanel;
		// One changed field is enough to see reset write the initial strings back.
		panel._maxCStackTextField.setText("1");
		_info.reset();
		assertEquals("1024", panel._minHeapTextField.getText());
		assertEquals("16384", panel._maxHeapTextField.getText());
		assertEquals("128", panel._maxCStackTextField.getText());
		assertEquals("400", panel._maxJavaStackTextField.getText());
	}

	@Test
	public void saveAsAddsExeInTheChosenFolder() throws Exception
	{
		_info._commandPanel._mainClassTextField.setText("demo.Main");
		File saved = saveAs("demo");

		assertTrue(saved.isFile());
		// The project now names the saved file, which lets Save write to it again.
		assertEquals(saved.getPath(), _info._projectPathAndName);
		assertTrue(_info._saveButton.isEnabled());
	}

	@Test
	public void saveAsKeepsTheOldTargetWhenOverwriteIsDeclined() throws Exception
	{
		_info._commandPanel._mainClassTextField.setText("demo.Main");
		// first.exe becomes the project target; declined.exe already exists with known content.
		File first = saveAs("first.exe");
		File declined = _folder.newFile("declined.exe");
		Files.write(declined.toPath(), "keep".getBytes());

		// Declining the overwrite question leaves declined.exe unwritten and the target unchanged.
		// The later Save shows this by recreating first.exe while declined.exe still holds keep.
		StringBuilder question = answer(JOptionPane.NO_OPTION);
		saveAs("declined");
		assertTrue(question.toString().contains("overwrite"));

		first.delete();
		click(_info._saveButton);
		assertEquals("keep", new String(Files.readAllBytes(declined.toPath())));
		assertTrue(first.isFile());
	}

	@Test
	public void saveAndSaveAsRefuseAnEmptyClassName() throws Exception
	{
		File target = new File(_folder.getRoot(), "nameless.exe");
		// Save is enabled with a target and the Environment tab is shown, so the jump back to tab
		// 0 can be seen.
		_info._projectPathAndName = target.getPath();
		_info._saveButton.setEnabled(true);
		_info._tabbedPane.setSelectedIndex(3);

		StringBuilder message = answer(JOptionPane.OK_OPTION);
		click(_info._saveButton);
		// The message is filled by the time the click returns. An empty class name also sends the
		// view back to the Command tab and writes no file.
		assertEquals("You did not enter a class name!", message.toString());
		assertEquals(0, _info._tabbedPane.getSelectedIndex());
		assertFalse(target.exists());

		_info._tabbedPane.setSelectedIndex(3);
		message = answer(JOptionPane.OK_OPTION);
		click(_info._saveAsButton);
		assertEquals("You did not enter a class name!", message.toString());
		assertEquals(0, _info._tabbedPane.getSelectedIndex());
	}

	@Test
	public void saveWritesTemplateRecordsAndTrailer() throws Exception
	{
		_info._commandPanel._mainClassTextField.setText("demo.Main");
		File target = saveAs("saved");
		_info._commandPanel._mainClassTextField.setText("demo.Other");
		click(_info._saveButton);

		// The output begins with the template file that InfoCenter names, copied byte for byte.
		// Records of a name line and a value line follow: classname takes 10 characters with its
		// newline and demo.Other takes 11, hence 21.
		byte[] template = Files.readAllBytes(new File(InfoCenter._exeFileName).toPath());
		byte[] file = Files.readAllBytes(target.toPath());
		assertArrayEquals(template, Arrays.copyOf(file, template.length));
		assertEquals("classname\ndemo.Other\n", new String(file, template.length, 21));

		// The last 67 bytes hold the template length as ten zero-padded digits, such as 0000004096
		// for a 4096-byte template. The program ID and a final 000 line follow, each ending in a
		// newline.
		String trailer = new String(file, file.length - 67, 67);
		assertEquals(String.format("%010d", template.length) + "\n" + InfoCenter._programID + "\n000\n", trailer);
		assertTrue(_info._saveButton.isEnabled());
	}

	@Test
	public void saveThatFailsReportsAndDisablesSave() throws Exception
	{
		_info._commandPanel._mainClassTextField.setText("demo.Main");
		// The folder missing does not exist, so the write fails.
		_info._projectPathAndName = new File(_folder.getRoot(), "missing/x.exe").getPath();
		_info._saveButton.setEnabled(true);

		StringBuilder message = answer(JOptionPane.OK_OPTION);
		click(_info._saveButton);
		assertTrue(message.toString().contains("cannot be saved"));
		// A failed save disables Save, so the next part must enable it again before clicking.
		assertFalse(_info._saveButton.isEnabled());

		// A heap size that is not a number fails the save instead of dropping records.
		_info._projectPathAndName = new File(_folder.getRoot(), "heap.exe").getPath();
		_info._saveButton.setEnabled(true);
		_info._heapstackPanel._maxHeapTextField.setText("lots");
		message = answer(JOptionPane.OK_OPTION);
		click(_info._saveButton);
		assertTrue(message.toString().contains("cannot be saved"));
		assertFalse(_info._saveButton.isEnabled());
	}

	@Test
	public void openReadsBackEveryTab() throws Exception
	{
		// Sets a non-default value on every tab before saving, including non-ASCII text, an empty
		// value and the Verify radio button.
		_info._commandPanel._binaryPathTextField.setText("C:\\jre\\bin\\");
		_info._commandPanel._mainClassTextField.setText("grüße.Main");
		_info._commandPanel._textArea.setText("-a one\n-b two");
		_info._classpathPanel._listModel.addElement("C:\\lib\\a.jar");
		_info._classpathPanel._listModel.addElement("C:\\Grüße\\");
		_info._propertiesPanel._listModel.addElement(new EnvironmentVariable("greeting", "Grüße"));
		_info._environmentPanel._listModel.addElement(new EnvironmentVariable("HOME", "C:\\home"));
		_info._environmentPanel._listModel.addElement(new EnvironmentVariable("EMPTY", ""));
		_info._expertPanel._showConsoleCheckBox.setSelected(true);
		_info._expertPanel._useJITCheckBox.setSelected(false);
		_info._expertPanel._verboseGcCheckBox.setSelected(true);
		_info._expertPanel._noClassGcCheckBox.setSelected(true);
		_info._expertPanel._verifyRadioButton.setSelected(true);
		_info._heapstackPanel._minHeapTextField.setText("2048");
		_info._heapstackPanel._maxJavaStackTextField.setText("512");
		File saved = saveAs("round");

		// Clears every value that Open is then expected to restore, including the binary path and
		// the enabled Save button.
		_info.reset();
		_info._commandPanel._binaryPathTextField.setText("");
		_info._saveButton.setEnabled(false);
		open(saved);

		assertEquals("C:\\jre\\bin\\", _info._commandPanel._binaryPathTextField.getText());
		assertEquals("grüße.Main", _info._commandPanel._mainClassTextField.getText());
		// The two argument lines come back joined by a space.
		assertEquals("-a one -b two", _info._commandPanel._textArea.getText());
		assertEquals("[C:\\lib\\a.jar, C:\\Grüße\\]", Arrays.toString(_info._classpathPanel._listModel.toArray()));
		assertEquals("[greeting=Grüße]", Arrays.toString(_info._propertiesPanel._listModel.toArray()));
		assertEquals("[HOME=C:\\home, EMPTY=]", Arrays.toString(_info._environmentPanel._listModel.toArray()));
		ExpertPanel expert = _info._expertPanel;
		assertTrue(expert._showConsoleCheckBox.isSelected() && expert._verboseGcCheckBox.isSelected()
			&& expert._noClassGcCheckBox.isSelected());
		assertFalse(expert._useJITCheckBox.isSelected() || expert._verboseCheckBox.isSelected()
			|| expert._noAsyncGcCheckBox.isSelected());
		assertTrue(expert._verifyRadioButton.isSelected());
		assertEquals("2048", _info._heapstackPanel._minHeapTextField.getText());
		// Fields left at their defaults read back unchanged.
		assertEquals("16384", _info._heapstackPanel._maxHeapTextField.getText());
		assertEquals("512", _info._heapstackPanel._maxJavaStackTextField.getText());
		assertEquals(saved.getPath(), _info._projectPathAndName);
		assertTrue(_info._saveButton.isEnabled());
	}

	@Test
	public void openRefusesAFileWithoutTheSignature() throws Exception
	{
		File other = _folder.newFile("other.exe");
		// 200 zero bytes carry no project signature.
		Files.write(other.toPath(), new byte[200]);
		_info._commandPanel._mainClassTextField.setText("kept.Main");
		_info._classpathPanel._listModel.addElement("kept.jar");
		// An empty target shows that a refused open leaves the project path alone.
		_info._projectPathAndName = "";

		StringBuilder message = answer(JOptionPane.OK_OPTION);
		open(other);
		assertEquals("Sorry, that is not a JToExe project file!", message.toString());
		assertEquals("kept.Main", _info._commandPanel._mainClassTextField.getText());
		assertEquals(1, _info._classpathPanel._listModel.size());
		assertEquals("", _info._projectPathAndName);
	}

	@Test
	public void helpShowsTheHelpPageAndClosingHidesIt() throws Exception
	{
		click(_info._helpButton);
		assertTrue(_info._helpFrame.isShowing());
		// The page was loaded from the help resource named in HelpFrame.
		assertTrue(_info._helpFrame._htmlPane.getPage().getPath().endsWith("/doc/help.htm"));

		// A WINDOW_CLOSING event sent on the event thread acts like the title-bar close, and the
		// frame ends up hidden.
		SwingUtilities.invokeAndWait(() -> _info._helpFrame.dispatchEvent(
			new WindowEvent(_info._helpFrame, WindowEvent.WINDOW_CLOSING)));
		assertFalse(_info._helpFrame.isVisible());
	}

	@Test
	public void aboutShowsTheAnimatedLogoAndOkHidesIt() throws Exception
	{
		click(_info._aboutButton);
		AboutComponent about = _info._aboutFrame._aboutComponent;
		assertTrue(_info._aboutFrame.isShowing());
		assertTrue(about._htmlPane.getPage().getPath().endsWith("/doc/about.htm"));

		BrinoNexLogo logo = about._logo;
		// All 23 logo frames loaded through the media tracker without errors.
		assertEquals(23, logo._images.length);
		assertTrue(logo._tracker.checkAll() && !logo._tracker.isErrorAny());

		// a press pauses the animation at frame 13, the next resumes it
		MouseEvent press = new MouseEvent(logo, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false);
		logo.dispatchEvent(press);
		// The counter stays at 13 across two 300 ms waits, so the animation is paused, not just
		// slow.
		Thread.sleep(300);
		assertEquals(13, logo._counter);
		Thread.sleep(300);
		assertEquals(13, logo._counter);
		logo.dispatchEvent(press);
		// Waits up to 2 seconds, in 50 ms steps, for the counter to move after the second press.
		for (int i = 0; i < 40 && logo._counter == 13; i++) {
			Thread.sleep(50);
		}
		assertTrue(logo._state);
		assertTrue(logo._counter != 13);

		// OK on the about component hides its frame.
		click(about._ok);
		assertFalse(_info._aboutFrame.isVisible());
	}
}
