/*
 * Runs a command as a process and returns its standard output, trimmed, once the process exits.
 */
package app.rootcheck;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs a shell command for the root checks and hands back what it printed.
 */
public class ShellExecutor {

    public static String runShell(String command) throws IOException, InterruptedException {
        // exec splits the string on whitespace and runs it directly, without a shell, so pipes and
        // quotes are not interpreted.
        Process process = Runtime.getRuntime().exec(command);
        StringBuilder output = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line).append('\n');
            }
        }
        process.waitFor();
        return output.toString().trim();
    }
}
