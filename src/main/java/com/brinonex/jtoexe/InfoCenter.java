/*
 * Builds the JToExe window and reads and writes its project files. A project file is a copy of the
 * template executable, followed by the project's settings as line records and then a fixed-size
 * trailer. One shared instance, returned by getInfo, must have init called once before any button
 * event arrives. Open reads the trailer from the end of the chosen file, checks the signature,
 * clears the panels with reset and feeds the data area to load. Save copies the template, appends
 * save's records and then the trailer, and Save As picks and confirms a target and re-dispatches
 * as Save.
 */
package com.brinonex.jtoexe;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.JFileChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URL;

/**
 * Implements ActionListener so that all five buttons share one handler, which tells them apart by
 * action command.
 */
public class InfoCenter
        implements ActionListener {
    /**
     * Byte value of the line feed character; it ends every record that save writes and every
     * trailer field, and readString stops on it, so no stored text may contain a line feed.
     */
    static final byte _delimiter = 10;

    /**
     * Relative path of the template executable, resolved against the working directory. Save
     * copies its bytes to the start of each project file, and its length becomes the data-area
     * offset in the trailer.
     */
    static final String _exeFileName = "tools";
    /**
     * Signature written into each trailer and compared byte for byte by Open, so changing it makes
     * files saved with the old value be rejected as not being project files.
     */
    static final String _programID = "Bravo Zulu Software,Inc.;JToExe V1.0 Copyright 1998";
    /**
     * Number of bytes Open reads for the signature; it has to equal the byte length of _programID
     * in the default charset, or the comparison in Open fails for every file.
     */
    static final int _IDlength = 51;
    /**
     * Size of the trailer: 10 offset digits + 1 + 51 signature bytes + 1 + 3 startup-code bytes +
     * 1 = 67. Open reads the data offset from length - _entryPointOffset.
     */
    static final int _entryPointOffset = 67;

    /**
     * Created eagerly when the class loads, so getInfo never returns null; the panels below are
     * built at the same time.
     */
    public static InfoCenter _info = new InfoCenter();

    public ImageIcon _brinoNexIcon;

    public JRootPane _rootPane;
    public JComponent _contentPane;
    public JFrame _frame;

    public final Color _navy = new Color(0, 0, 128);
    public final Color _lighterGray = new Color(220, 220, 220);

    // Variable for Menu Panel
    public JFileChooser _fileChooser = null;
    /**
     * Both fonts are set in init and stay null until it runs.
     */
    public Font _normalFont;
    public Font _boldFont;

    /**
     * Each button's label doubles as its action command, so the string comparisons in
     * actionPerformed must change together with any label.
     */
    public JPanel _buttonPanel;
    public JButton _openButton;
    public JButton _saveButton;
    public JButton _saveAsButton;
    public JButton _helpButton;
    public JButton _aboutButton;

    /**
     * Full path of the current project file. It stays empty until Open succeeds or Save As picks a
     * target, and a failed Save clears it again while disabling the Save button.
     */
    public String _projectPathAndName = "";

    public JTabbedPane _tabbedPane;
    /**
     * The panels exist as soon as the instance does, before init adds them to the tab pane, so
     * reset, load and save can reach them even before init.
     */
    public ClasspathPanel _classpathPanel = new ClasspathPanel();
    public PropertiesPanel _propertiesPanel = new PropertiesPanel();
    public CommandPanel _commandPanel = new CommandPanel();
    public EnvironmentPanel _environmentPanel = new EnvironmentPanel();
    public HeapStackPanel _heapstackPanel = new HeapStackPanel();
    public ExpertPanel _expertPanel = new ExpertPanel();

    /**
     * Created by init as a non-modal dialog owned by the main frame.
     */
    public JDialog _setManuallyDialog = null;
    public SetManuallyContentPane _setManuallyPane = null;

    public final int BUTTON_WIDTH = 100;
    public final int BUTTON_HEIGHT = 22;

    /**
     * Set only during init, which hides the frame and drops the reference when loading ends.
     */
    ProgressFrame _progressFrame;
    HelpFrame _helpFrame;
    AboutFrame _aboutFrame;

    // the autostarter code
    public String _startupCode = "000";

public static InfoCenter getInfo()
    {
    return _info;
    }

/**
 * Builds the button bar, tab pane, dialog and help and about frames in order, reporting progress
 * as it goes. It must run once before any button event, because the handlers use _fileChooser,
 * _tabbedPane and the frames made here; the frame's content pane must be a JComponent for the cast
 * below.
 */
public void init(
  JRootPane rootPane,
  JFrame theFrame,
  JApplet applet)
    {
    ////////////////////////////////
    // Init JFileChooser
    ////////////////////////////////
    _fileChooser = new JFileChooser();

    ////////////////////////////////
    // Fast LOAD
    ////////////////////////////////
    _progressFrame = new ProgressFrame();
    // Shown first so it stays visible while the slower parts below are built.
    _progressFrame.setVisible(true);

    ////////////////////////////////
    // Must be inited first!
    ////////////////////////////////
    _normalFont = new Font("Helvetica", Font.PLAIN, 12);
    // The fonts are made right after the progress frame, ahead of the components built below.
    _boldFont = new Font("Helvetica", Font.BOLD, 12);

    // Progress
    _progressFrame.setValue(10, "Please be patient, loading application...");

    // Load Bravo Zulu Icon
    URL url = getClass().getResource("/images/BrinoNexSmall.gif");
    // The leading slash makes getResource look the image up from the root of the class path rather
    // than relative to this class's package.
    _brinoNexIcon = new ImageIcon(url);

    ////////////////////////////////
    // Menupanel
    ////////////////////////////////

    _frame = theFrame;

    _rootPane = rootPane;
    // Buttons
    _openButton = new JButton("Open...");
    // The Open button keeps its default margin, while the other four get narrower insets; each one
    // registers this instance as its listener.
    _openButton.addActionListener(this);
    _openButton.setSize(_openButton.getPreferredSize());

    _saveButton = new JButton("Save");
    _saveButton.setMargin(new Insets(2, 4, 2, 4));
    // Save stays disabled until the project has a target path, from a successful Open or a Save.
    _saveButton.setEnabled(false);
    _saveButton.addActionListener(this);
    _saveButton.setSize(_saveButton.getPreferredSize());

    _saveAsButton = new JButton("Save As...");
    _saveAsButton.setMargin(new Insets(2, 4, 2, 4));
    _saveAsButton.addActionListener(this);
    _saveAsButton.setSize(_saveAsButton.getPreferredSize());

    _helpButton = new JButton("Help...");
    _helpButton.setMargin(new Insets(2, 4, 2, 4));
    _helpButton.addActionListener(this);
    _helpButton.setSize(_helpButton.getPreferredSize());

    _aboutButton = new JButton("About...");
    _aboutButton.setMargin(new Insets(2, 4, 2, 4));
    _aboutButton.addActionListener(this);
    _aboutButton.setSize(_aboutButton.getPreferredSize());

    // Progress
    _progressFrame.setValue(30, "Please be patient, loading application...");

    ////////////////////////////////
    // Panel
    ////////////////////////////////
    _buttonPanel = new JPanel();
    _buttonPanel.add(_openButton);
    _buttonPanel.add(_saveButton);
    _buttonPanel.add(_saveAsButton);
    _buttonPanel.add(_helpButton);
    _buttonPanel.add(_aboutButton);

    _buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

    // Progress
    _progressFrame.setValue(40, "Please be patient, loading application...");

    ////////////////////////////////
    // TabbedPane
    ////////////////////////////////
    _tabbedPane = new JTabbedPane();
    // Command must stay the first tab, because both Save branches switch to index 0 to show the
    // empty class name field.
    _tabbedPane.add("Command", _commandPanel);
    _tabbedPane.add("Classpath", _classpathPanel);
    _tabbedPane.add("Properties", _propertiesPanel);
    _tabbedPane.add("Environment", _environmentPanel);
    _tabbedPane.add("Expert", _expertPanel);
    _tabbedPane.add("Heap/Stack", _heapstackPanel);

    // Progress
    _progressFrame.setValue(60, "Please be patient, loading application...");
    
    // Getting content-pane
    _contentPane = (JComponent)theFrame.getContentPane();
    // The button bar goes to the south edge and the tabs fill the centre.
    _contentPane.setLayout(new BorderLayout());
    _contentPane.add(_buttonPanel, BorderLayout.SOUTH);
    _contentPane.add(_tabbedPane, BorderLayout.CENTER);

    // Progress
    _progressFrame.setValue(80, "Please be patient, loading application...");

    ////////////////////////////////
    // Dialog: Set Entry Point Manually
    ////////////////////////////////
    _setManuallyDialog = new JDialog(_frame, "", false);
    // The pane is both the dialog's content and its window listener, so it receives the dialog's
    // window events.
    _setManuallyPane = new SetManuallyContentPane();
    _setManuallyDialog.addWindowListener(_setManuallyPane);
    _setManuallyDialog.getContentPane().add(_setManuallyPane);
    _setManuallyDialog.setSize(new Dimension(400, 100));

    // Progress
    _progressFrame.setValue(90, "Please be patient, loading application...");

    ////////////////////////////////
    // Help Frame
    ////////////////////////////////
    _helpFrame = new HelpFrame();

    // Progress
    _progressFrame.setValue(95, "Please be patient, loading application...");

    ////////////////////////////////
    // About Frame
    ////////////////////////////////
    _aboutFrame = new AboutFrame();

    // Progress
    _progressFrame.setValue(100, "Enjoy Software from Example Soft, Inc.");

    // Requests a collection and waits half a second so the final progress message can be seen
    // before the frame is hidden; an interruption only shortens the wait.
    System.gc();
    try
        {
        Thread.sleep(500);
        }
    catch(Exception ex) {}
    _progressFrame.setVisible(false);
    _progressFrame = null;
    }
/**
 * Clears every tab through its own reset. Open calls this before load because load adds list
 * entries with addElement rather than replacing the lists.
 */
public void reset()
    {
    _commandPanel.reset();
    _classpathPanel.reset();
    _propertiesPanel.reset();
    _environmentPanel.reset();
    _heapstackPanel.reset();

    _expertPanel.reset();
    }
public void finalize()
    {
    System.gc();
    System.out.flush();
    }
/**
 * Reads bytes up to the delimiter or end of stream and decodes them with the default charset, as
 * getBytes wrote them. An empty line and end of stream both return "", and on an I/O error it
 * prints the exception and also returns "".
 */
public String readString(BufferedInputStream stream)
    {
    ByteArrayOutputStream command = new ByteArrayOutputStream();
    try
        {
        int ch = stream.read();
        // Stopping at -1 as well as at the delimiter keeps a last record that has no delimiter;
        // for example the bytes "jit", 10, "1" followed by end of stream yield "jit" and then "1".
        while(ch != _delimiter && ch != -1)
            {
            command.write(ch);
            ch = stream.read();
            }
        return new String(command.toByteArray());
        }
    catch(Exception ex)
        {
        System.out.println("InfoCenter::readString");
        System.out.println(ex);
        return "";
        }
    }
/**
 * Reads records until readString returns an empty string, which happens at end of stream or on an
 * empty line where a command is expected. Each known command consumes a fixed number of lines
 * after it: one value, or a count line followed by that many entries, two lines each for
 * environment and properties. An unknown command consumes nothing, so its value line is read as
 * the next command. Any exception, such as a count that is not a number, is printed and ends the
 * load with the fields read so far kept.
 */
public void load(BufferedInputStream stream)
    {
    String command = "";
    String value = "";
    String countStr = "";
    int i = 0, count = 0;

    try
        {
        command = readString(stream);

        while (!command.equals(""))
            {
            if(command.equals("binarypath"))
                {
                _commandPanel._binaryPathTextField.setText(readString(stream));
                }

            else if(command.equals("classname"))
                {
                _commandPanel._mainClassTextField.setText(readString(stream));
                }
            else if(command.equals("parameters"))
                {
                _commandPanel._textArea.setText(readString(stream));
                }
            else if(command.equals("classpath"))
                {
                countStr = readString(stream);
                // For example the lines "classpath", "2", "a.jar", "b.jar" add two entries, while
                // a count such as "x" throws NumberFormatException and ends the load.
                count = Integer.parseInt(countStr);
                for(i=0; i<count; i++)
                    {
                    value = readString(stream);
                    _classpathPanel._listModel.addElement(value);
                    }
                }
            else if(command.equals("environment"))
                {
                countStr = readString(stream);
                count = Integer.parseInt(countStr);
                for(i=0; i<count; i++)
                    {
                    // Arguments are evaluated left to right, so the first of the two lines is the
                    // first argument; save writes _left before _right in each pair.
                    EnvironmentVariable ev = new EnvironmentVariable(
                        readString(stream),
                        readString(stream));
                    _environmentPanel._listModel.addElement(ev);
                    }
                }
            else if(command.equals("properties"))
                {
                countStr = readString(stream);
                count = Integer.parseInt(countStr);
                for(i=0; i<count; i++)
                    {
                    EnvironmentVariable ev = new EnvironmentVariable(
                        readString(stream),
                        readString(stream));

                    _propertiesPanel._listModel.addElement(ev);
                    }
                }
            else if (command.equals("console"))
                {
                value = readString(stream);
                // Only the exact value "0" clears the box; any other text, including an empty line
                // at end of stream, selects it.
                if (value.equals("0"))
                    _expertPanel._showConsoleCheckBox.setSelected(false);
                else
                    _expertPanel._showConsoleCheckBox.setSelected(true);
                }
            else if (command.equals("jit"))
                {
                value = readString(stream);
                if (value.equals("0"))
                    _expertPanel._useJITCheckBox.setSelected(false);
                else
                    _expertPanel._useJITCheckBox.setSelected(true);
                }
            else if (command.equals("verbose"))
                {
                value = readString(stream);
                if (value.equals("0"))
                    _expertPanel._verboseCheckBox.setSelected(false);
                else
                    _expertPanel._verboseCheckBox.setSelected(true);
                }
            else if (command.equals("verbosegc"))
                {
                value = readString(stream);
                if (value.equals("0"))
                    _expertPanel._verboseGcCheckBox.setSelected(false);
                else
                    _expertPanel._verboseGcCheckBox.setSelected(true);
                }
            else if (command.equals("noasyncgc"))
                {
                value = readString(stream);
                if (value.equals("0"))
                    _expertPanel._noAsyncGcCheckBox.setSelected(false);
                else
                    _expertPanel._noAsyncGcCheckBox.setSelected(true);
                }
            else if (command.equals("noclassgc"))
                {
                value = readString(stream);
                if (value.equals("0"))
                    _expertPanel._noClassGcCheckBox.setSelected(false);
                else
                    _expertPanel._noClassGcCheckBox.setSelected(true);
                }
            else if(command.equals("verify"))
                {
                // save writes verifyremote, then verify, then noverify, so the three radio buttons
                // are set here in that order.
                value = readString(stream);
                if (value.equals("0"))
                    _expertPanel._verifyRadioButton.setSelected(false);
                else
                    _expertPanel._verifyRadioButton.setSelected(true);
                }
            else if(command.equals("verifyremote"))
                {
                value = readString(stream);
                if (value.equals("0"))
                    _expertPanel._verifyRemoteRadioButton.setSelected(false);
                else
                    _expertPanel._verifyRemoteRadioButton.setSelected(true);
                }
            else if(command.equals("noverify"))
                {
                value = readString(stream);
                if (value.equals("0"))
                    _expertPanel._noVerifyRadioButton.setSelected(false);
                else
                    _expertPanel._noVerifyRadioButton.setSelected(true);
                }
            else if(command.equals("minheap"))
                {
                // The heap and stack texts are kept as read; save later parses them as integers
                // and fails if they do not parse.
                _heapstackPanel._minHeapTextField.setText(readString(stream));
                }
            else if(command.equals("maxheap"))
                {
                _heapstackPanel._maxHeapTextField.setText(readString(stream));
                }
            else if(command.equals("maxcstack"))
                {
                _heapstackPanel._maxCStackTextField.setText(readString(stream));
                }
            else if(command.equals("maxjavastack"))
                {
                _heapstackPanel._maxJavaStackTextField.setText(readString(stream));
                }
            // The next command is read only after all value lines of the current one, which keeps
            // the reader on record boundaries.
            command = readString(stream);
            }
        }
    catch(Exception ex)
        {
        System.out.println("InfoCenter::load");
        System.out.println(ex);
        }
    } // end load   
/**
 * Writes the project as delimiter-ended records in the format load reads. Parameters and the three
 * lists are written only when not empty, which leaves load's defaults from reset in place. An
 * exception is printed, stops writing the rest of the records and is passed on, so the save fails.
 */
public void save(BufferedOutputStream stream) throws Exception
    {
    try
        {
        int i = 0, number = 0;
        String str = "";
    
        // classname and binarypath are always written, even when empty. An empty value is still
        // consumed by load as a value and not taken as the end marker, because load tests only
        // command lines for emptiness.
        stream.write("classname".getBytes());
        stream.write(_delimiter);
        str = _commandPanel._mainClassTextField.getText();
        stream.write(str.getBytes());
        stream.write(_delimiter);

        // Binary Path
        stream.write("binarypath".getBytes());
        stream.write(_delimiter);
        str = _commandPanel._binaryPathTextField.getText();
        stream.write(str.getBytes());
        stream.write(_delimiter);

        // A line break would end the record, so each one is written as a space.
        if(!_commandPanel._textArea.getText().equals(""))
            {
            stream.write("parameters".getBytes());
            stream.write(_delimiter);
            str = _commandPanel._textArea.getText().replace('\n', ' ');
            stream.write(str.getBytes());
            stream.write(_delimiter);
            }
            
        // Classpath
        number = _classpathPanel._listModel.getSize();
        // The count line tells load how many entry lines follow. Each entry is one line, so an
        // entry may not contain a line feed without splitting it and shifting every later record.
        if(number > 0)
            {
            stream.write("classpath".getBytes());
            stream.write(_delimiter);
            String numberstr = Integer.toString(number);
            stream.write(numberstr.getBytes());
            stream.write(_delimiter);
        
            for(i=0; i<number; i++)
                {
                str = _classpathPanel._listModel.elementAt(i).toString();
                stream.write(str.getBytes());
                stream.write(_delimiter);
                }
            }
            
        // Environment Variables
        number = _environmentPanel._listModel.getSize();
        if(number > 0)
            {
            stream.write("environment".getBytes());
            stream.write(_delimiter);
            String numberstr = Integer.toString(number);
            stream.write(numberstr.getBytes());
            stream.write(_delimiter);
            for(i=0; i<number; i++)
                {
                // The cast requires every element of the environment list to be an
                // EnvironmentVariable; any other element throws and fails the save.
                EnvironmentVariable ev = (EnvironmentVariable)_environmentPanel._listModel.elementAt(i);
                stream.write(ev._left.getBytes());
                stream.write(_delimiter);
                stream.write(ev._right.getBytes());
                stream.write(_delimiter);
                }
            }
            
        // Properties
        number = _propertiesPanel._listModel.getSize();
        if(number > 0)
            {
            stream.write("properties".getBytes());
            stream.write(_delimiter);
            String numberstr = Integer.toString(number);
            stream.write(numberstr.getBytes());
            stream.write(_delimiter);
            for(i=0; i<number; i++)
                {
                EnvironmentVariable ev = (EnvironmentVariable)_propertiesPanel._listModel.elementAt(i);
                stream.write(ev._left.getBytes());
                stream.write(_delimiter);
                stream.write(ev._right.getBytes());
                stream.write(_delimiter);
                }
            }
            
        // Expert Panel
        // Console
        stream.write("console".getBytes());
        stream.write(_delimiter);
        if(_expertPanel._showConsoleCheckBox.isSelected())
            stream.write('1');
        else
            stream.write('0');
        stream.write(_delimiter);

        // JIT
        stream.write("jit".getBytes());
        stream.write(_delimiter);
        if(_expertPanel._useJITCheckBox.isSelected())
            stream.write('1');
        else
            stream.write('0');
        stream.write(_delimiter);
        
        // Verbose
        stream.write("verbose".getBytes());
        stream.write(_delimiter);
        if(_expertPanel._verboseCheckBox.isSelected())
            stream.write('1');
        else
            stream.write('0');
        stream.write(_delimiter);

        // VerboseGC
        stream.write("verbosegc".getBytes());
        stream.write(_delimiter);
        if(_expertPanel._verboseGcCheckBox.isSelected())
            stream.write('1');
        else
            stream.write('0');
        stream.write(_delimiter);

        // NoAsyncGC
        stream.write("noasyncgc".getBytes());
        stream.write(_delimiter);
        if(_expertPanel._noAsyncGcCheckBox.isSelected())
            stream.write('1');
        else
            stream.write('0');
        stream.write(_delimiter);
        
        // NoClassGC
        stream.write("noclassgc".getBytes());
        stream.write(_delimiter);
        if(_expertPanel._noClassGcCheckBox.isSelected())
            stream.write('1');
        else
            stream.write('0');
        stream.write(_delimiter);

        // VerifyRemote
        stream.write("verifyremote".getBytes());
        stream.write(_delimiter);
        if(_expertPanel._verifyRemoteRadioButton.isSelected())
            stream.write('1');
        else
            stream.write('0');
        stream.write(_delimiter);

        // Verify
        stream.write("verify".getBytes());
        stream.write(_delimiter);
        if(_expertPanel._verifyRadioButton.isSelected())
            stream.write('1');
        else
            stream.write('0');
        stream.write(_delimiter);
        
        // No Verify
        stream.write("noverify".getBytes());
        stream.write(_delimiter);
        if(_expertPanel._noVerifyRadioButton.isSelected())
            stream.write('1');
        else
            stream.write('0');
        stream.write(_delimiter);

        // minHeap
        stream.write("minheap".getBytes());
        stream.write(_delimiter);
        // The text must parse as an int, or it throws and the save fails. Parsing and printing
        // again normalises it, for example " 007" is not accepted but "007" is written as "7".
        str = Integer.toString(Integer.parseInt(_heapstackPanel._minHeapTextField.getText()));
        stream.write(str.getBytes());
        stream.write(_delimiter);

        // maxHeap
        stream.write("maxheap".getBytes());
        stream.write(_delimiter);
        str = Integer.toString(Integer.parseInt(_heapstackPanel._maxHeapTextField.getText()));
        stream.write(str.getBytes());
        stream.write(_delimiter);
        
        // maxCStack
        stream.write("maxcstack".getBytes());
        stream.write(_delimiter);
        str = Integer.toString(Integer.parseInt(_heapstackPanel._maxCStackTextField.getText()));
        stream.write(str.getBytes());
        stream.write(_delimiter);

        // maxJavaStack
        stream.write("maxjavastack".getBytes());
        stream.write(_delimiter);
        str = Integer.toString(Integer.parseInt(_heapstackPanel._maxJavaStackTextField.getText()));
        stream.write(str.getBytes());
        stream.write(_delimiter);
        }
    catch(Exception ex)
        {
        System.out.println("FileSaveAsAction::ActionPerformed");
        System.out.println(ex);
        throw ex;
        }
    }
/**
 * Dispatches on the action command, which for these buttons is their label; Help and About only
 * show the frames built by init. Open and Save share one file layout: the template bytes, then
 * save's records starting at the template's length, then a 67-byte trailer of offset, signature
 * and startup code, each ended by a delimiter. Save As only sets the target and re-enters this
 * method with "Save", so both save buttons run the same write path.
 */
public void actionPerformed(ActionEvent e)
    {
    // General Variables
    FileOutputStream ostream = null;
    BufferedOutputStream bufferedOutputStream = null;
    FileInputStream istream = null;
    BufferedInputStream bufferedInputStream = null;
    File newFile = null;
    File exeFile = null;
    String path = null;
    String fileName = null;
    ExampleFileFilter filter = new ExampleFileFilter(
        new String [] {"exe"}, "JToExe");
        
    // ###################################
    // Open JToExe File
    // ###################################
    if(e.getActionCommand().equals("Open..."))
      {
      _fileChooser.addChoosableFileFilter(filter);
      _fileChooser.setFileFilter(filter);
      if(_fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
        {
        if(_fileChooser.getSelectedFile() == null)
            {
            JOptionPane.showMessageDialog(
                _rootPane, 
                "You did not select a file!", 
                "Error",
                JOptionPane.ERROR_MESSAGE); 
            return;
            }
        // Initialization
        path = _fileChooser.getCurrentDirectory().toString();
        // The path is the chooser's current directory plus the chosen file's name, with "/" added
        // when the directory does not already end in a separator; for example the directory
        // C:\work and app.exe give C:\work/app.exe.
        fileName = _fileChooser.getSelectedFile().getName();
        if(path.charAt(path.length()-1) != '/' &&
            path.charAt(path.length()-1) != '\\')
            path = path.concat("/");

        try
            {
            exeFile = new File(path.concat(fileName));
            // The file length fixes the position of every trailer field, each counted back from
            // the end.
            long length = exeFile.length();

            // Get ProgramID
            istream = new FileInputStream(exeFile);
            bufferedInputStream = new BufferedInputStream(istream);
            byte [] id = new byte[_IDlength];
            // The signature sits after the 10 offset digits and their delimiter, and before its
            // own delimiter, three startup-code bytes and a final delimiter. For a 5000-byte file
            // it starts at 5000 - 51 - 1 - 3 - 1 = 4944.
            int pos = (int)length - _IDlength - 1 - 3 - 1;
            bufferedInputStream.skip(pos);
            bufferedInputStream.read(id, 0, _IDlength);
            String idStr = new String(id);
            istream.close();
            bufferedInputStream.close();

            // The signature is checked before anything else, so a file that is not a project is
            // rejected without the panels being cleared.
            if(!idStr.equals(_programID))
                {
                JOptionPane.showMessageDialog(
                    _rootPane, 
                        "Sorry, that is not a JToExe project file!", 
                        "Error",
                        JOptionPane.ERROR_MESSAGE);     
                return;
                }

            // Read past the auto startup code (the value is not kept)
            istream = new FileInputStream(exeFile);
            bufferedInputStream = new BufferedInputStream(istream);
            // length - 4 is the first of the three startup-code bytes, and readString stops at the
            // final delimiter.
            pos = (int)length - 4;
            bufferedInputStream.skip(pos);
            readString(bufferedInputStream);
            istream.close();
            bufferedInputStream.close();

            // Get Offset of Java Data area
            istream = new FileInputStream(exeFile);
            bufferedInputStream = new BufferedInputStream(istream);
            // The offset digits start 67 bytes before the end. For a 5000-byte file bytes 4933 to
            // 4942 are read, and text such as 0000004096 parses to 4096, the template's length at
            // save time.
            pos = (int)length - _entryPointOffset;
            bufferedInputStream.skip(pos);
            byte [] dataPos = new byte[10];
            bufferedInputStream.read(dataPos, 0, 10);
            String posStr = new String(dataPos);
            // A bad offset throws here, before reset runs, so the project already shown stays as
            // it was.
            int dataOffset = Integer.parseInt(posStr);
            istream.close();
            bufferedInputStream.close();

            //
            // Begin of JAVA DATA AREA
            //
            istream = new FileInputStream(exeFile);
            bufferedInputStream = new BufferedInputStream(istream);
            // Skipping the template bytes puts the reader at the first record. load has no record
            // count, so after the last record it reads the three trailer lines as unknown commands
            // and stops at end of file.
            bufferedInputStream.skip(dataOffset);

            // Reset all panels
            reset();

            //Load the java data
            load(bufferedInputStream);

            // load catches its own errors, so even a partly read project reaches this point and
            // becomes the target for the next Save.
            istream.close();
            bufferedInputStream.close();

            // Set Project Path and Name
            _projectPathAndName = path.concat(fileName);

            // Enable Save-Button
            _saveButton.setEnabled(true);
            }
        catch(Exception ex)
            {
            System.out.println("InfoCenter::ActionPerformed");
            System.out.println(ex);
            // Releases the file that the failed open left open
            try
                {
                if(istream != null)
                    istream.close();
                }
            catch(Exception closeEx)
                {
                System.out.println(closeEx);
                }
            }
        }
    }
    
    // ###################################
    // Save JToExe File
    // ###################################
    else if(e.getActionCommand().equals("Save"))
        {
        // Save writes to _projectPathAndName, which only Open or Save As sets; the Save button
        // stays disabled while no target is set.
        try
            {
            // Check if the main class text field is empty
            if(_commandPanel._mainClassTextField.getText().equals(""))
                {
                JOptionPane.showMessageDialog(
                    null, "You did not enter a class name!",
                    "Error", JOptionPane.ERROR_MESSAGE);
                _tabbedPane.setSelectedIndex(0);
                return;
                }
            // Opening the target for writing empties an existing file before the template is read.
            newFile = new File(_projectPathAndName);
            ostream = new FileOutputStream(newFile);
            bufferedOutputStream = new BufferedOutputStream(ostream);
            exeFile = new File(_exeFileName);
            long length = exeFile.length();
            // The whole template is read into one array sized by its length and written out
            // unchanged ahead of the records.
            byte [] read = new byte[(int)length];
            istream = new FileInputStream(exeFile);
            bufferedInputStream = new BufferedInputStream(istream);
            bufferedInputStream.read(read);
            bufferedInputStream.close();
            istream.close();
            bufferedOutputStream.write(read);

            // Save Java Data to new exe file
            save(bufferedOutputStream);
            // Offset of the Java data, zero-padded to 10 digits
            String lengthstr = Integer.toString((int)length);
            int i;
            // For a 4096-byte template the loop pads "4096" with six zeros to "0000004096", the
            // fixed ten characters Open reads.
            for ( i = lengthstr.length(); i < 10; i++ )
                lengthstr = "0".concat(lengthstr);
            bufferedOutputStream.write(lengthstr.getBytes());
            bufferedOutputStream.write(_delimiter);
            // The trailer fields must stay in the order offset, signature, startup code, because
            // Open finds each one at a fixed distance from the end of the file.
            bufferedOutputStream.write(_programID.getBytes());
            bufferedOutputStream.write(_delimiter);
            // _startupCode must be exactly three bytes; Open's offsets assume three, so any other
            // length moves the signature and the offset digits away from where Open looks.
            bufferedOutputStream.write(_startupCode.getBytes()); //write startup code
            bufferedOutputStream.write(_delimiter);

            bufferedOutputStream.flush();
            bufferedOutputStream.close();
            ostream.close();

            // Enabling the button here covers the Save As path, where it may still be disabled.
            _saveButton.setEnabled(true);
            _saveButton.repaint();
            }
        catch(Exception ex)
            {
            // Releases the files that the failed save left open
            try
                {
                if(istream != null)
                    istream.close();
                if(ostream != null)
                    ostream.close();
                }
            catch(Exception closeEx)
                {
                System.out.println(closeEx);
                }
            JOptionPane.showMessageDialog(
                _rootPane,
                "Sorry, the JToExe project cannot be saved.",
                "Error",
                JOptionPane.ERROR_MESSAGE);
            System.out.println("FileSaveAsAction::ActionPerformed");
            System.out.println(ex);
            // Clearing the target and disabling Save means a further save after any failure needs
            // Save As again.
            _projectPathAndName = "";
            _saveButton.setEnabled(false);
            _saveButton.repaint();
            }
        }
    // ###################################
    // Save As JToExe File
    // ###################################
    else if(e.getActionCommand().equals("Save As..."))
        {
        // Check if the main class text field is empty
        if(_commandPanel._mainClassTextField.getText().equals(""))
            {
            JOptionPane.showMessageDialog(
                null, "You did not enter a class name!",
                "Error", JOptionPane.ERROR_MESSAGE);
            _tabbedPane.setSelectedIndex(0);
            return;
            }
        _fileChooser.addChoosableFileFilter(filter);
        _fileChooser.setFileFilter(filter);
        if(_fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
            {
            if(_fileChooser.getSelectedFile() == null)
                {
                JOptionPane.showMessageDialog(
                    _rootPane, 
                    "You did not enter a file name!", 
                    "Error",
                     JOptionPane.ERROR_MESSAGE); 
                return;
                }
            // Initialization
            path = _fileChooser.getCurrentDirectory().toString();
            fileName = _fileChooser.getSelectedFile().getName();
            if(path.charAt(path.length()-1) != '/' &&
                path.charAt(path.length()-1) != '\\')
                path = path.concat("/");
    
            // ".exe" is added only when missing, so "app" becomes "app.exe" and "app.exe" stays as
            // it is; the check is case-sensitive, so "APP.EXE" becomes "APP.EXE.exe".
            if(!fileName.endsWith(".exe"))
                fileName = fileName.concat(".exe");

            // check if file exists and ask user for overwriting...
            newFile = new File(path.concat(fileName));
            // The target is stored and the save re-dispatched only after this check passes; if
            // that save fails, the Save branch clears the target again.
            if(newFile.exists())
                {
                // The three-button dialog returns YES_OPTION only for Yes.
                int r = JOptionPane.showConfirmDialog(
                    _rootPane, 
                    "The file exists! Do you want to overwrite it?",
                    "Question", 
                    JOptionPane.YES_NO_CANCEL_OPTION); 
                // Any answer other than Yes, including Cancel or closing the dialog, abandons the
                // save and keeps the old target.
                if(r != JOptionPane.YES_OPTION)
                    return;
                }

            // the new project path and name
            _projectPathAndName = path.concat(fileName);

            // invoke save
            actionPerformed(new ActionEvent(this, 0, "Save"));
            }
        }
    else if(e.getActionCommand().equals("Help..."))
        _helpFrame.setVisible(true);
    else if(e.getActionCommand().equals("About..."))
        _aboutFrame.setVisible(true);
    } // end actionPerformed
}
