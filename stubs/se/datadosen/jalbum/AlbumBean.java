/*
 * Stand-in for the host album-generator program's album engine: its settings, the skin's
 * variables, the current page's variables, and the processing of a skin's page templates with
 * BeanShell.
 */
package se.datadosen.jalbum;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import bsh.EvalError;
import bsh.Interpreter;
import se.datadosen.tags.ElementException;

public class AlbumBean {
    private final File skinDirectory;
    private final Map skinVariables = new HashMap();
    private Map variables = new HashMap();
    private String imageLinking = "LinkScaled";
    private boolean copyOriginals;

    public AlbumBean(File skinDirectory) {
        this.skinDirectory = skinDirectory;
    }

    public File getSkinDirectory() {
        return skinDirectory;
    }

    /** The skin's settings by name. */
    public Map getSkinVariables() {
        return skinVariables;
    }

    /** The variables of the page being made. */
    public Map getVariables() {
        return variables;
    }

    public void setVariables(Map variables) {
        this.variables = variables;
    }

    public String getImageLinking() {
        return imageLinking;
    }

    public void setImageLinking(String imageLinking) {
        this.imageLinking = imageLinking;
    }

    public boolean isCopyOriginals() {
        return copyOriginals;
    }

    public void setCopyOriginals(boolean copyOriginals) {
        this.copyOriginals = copyOriginals;
    }

    public int getQualityPercent() {
        return 85;
    }

    public String getCloseupDirectory() {
        return "slides";
    }

    public String getSlideDirectory() {
        return "slides";
    }

    public String getPageExtension() {
        return ".html";
    }

    /**
     * Runs each "<% code %>" and "<%= expression %>" of the template in BeanShell, with engine, the
     * current page's variables and vars set, and writes the text it gives to target.
     */
    public void processTemplateFile(File template, File target, Map vars) throws IOException, ElementException {
        String text = new String(Files.readAllBytes(template.toPath()), StandardCharsets.UTF_8);
        Interpreter interpreter = new Interpreter();
        StringBuilder out = new StringBuilder();
        StringBuilder script = new StringBuilder();
        try {
            interpreter.set("engine", this);
            set(interpreter, variables);
            set(interpreter, vars);
            interpreter.set("out", out);
            int position = 0;
            for (int i = 0; position < text.length(); i++) {
                int start = text.indexOf("<%", position);
                int end = start == -1 ? -1 : text.indexOf("%>", start);
                if (end == -1) {
                    start = end = text.length();
                }
                // The text between scripts is handed over as a variable, so it needs no quoting.
                interpreter.set("_text" + i, text.substring(position, start));
                script.append("out.append(_text").append(i).append(");\n");
                if (start < end) {
                    String code = text.substring(start + 2, end);
                    if (code.startsWith("=")) {
                        script.append("out.append(\"\" + (").append(code.substring(1)).append("));\n");
                    } else {
                        script.append(code).append('\n');
                    }
                }
                position = Math.min(end + 2, text.length());
            }
            interpreter.eval(script.toString());
        } catch (EvalError e) {
            throw new ElementException(template.getName() + ": " + e.getMessage(), e);
        }
        target.getParentFile().mkdirs();
        Writer writer = new OutputStreamWriter(Files.newOutputStream(target.toPath()), StandardCharsets.UTF_8);
        try {
            writer.write(out.toString());
        } finally {
            writer.close();
        }
    }

    private static void set(Interpreter interpreter, Map vars) throws EvalError {
        for (Iterator it = vars.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            interpreter.set((String) entry.getKey(), entry.getValue());
        }
    }
}
