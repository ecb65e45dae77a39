package app.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 命令行功能依赖
 * 
 * 
 */
public class ShellUtils {
	
	public static final String SU = "su";
	public static final String SH = "sh";
	public static final String EXIT = "exit\n";
	public static final String LINE_BREAK = "\n";
	
	/**
	 * Is available root
	 */
	public static boolean isRootAvailable() {
		CommandResult result = execCommandWithMsg("echo root", true, false);
		// Root counts as available only when su starts and exits with code 0.
		return result.result == 0;
	}
	
	/**
	 * execute shell command, default return result msg
	 * 
	 * @param command command
	 * @param isRoot whether need to run with root
	 * @return
	 * @see ShellUtils#execCommandArrayWithMsg(String[], boolean, boolean)
	 */
	public static CommandResult execCommand(String command, boolean isRoot) {
		return execCommandArrayWithMsg(new String[] {command}, isRoot, true);
	}
	
	/**
	 * execute shell commands, default return result msg
	 * 
	 * @param commands command list
	 * @param isRoot whether need to run with root
	 * @return
	 * @see ShellUtils#execCommandArrayWithMsg(String[], boolean, boolean)
	 */
	public static CommandResult execCommands(List<String> commands, boolean isRoot) {
		return execCommandArrayWithMsg(commands == null ? null : commands.toArray(new String[] {}), isRoot, true);
	}
	
	/**
	 * execute shell commands, default return result msg
	 * 
	 * @param commands command array
	 * @param isRoot whether need to run with root
	 * @return
	 * @see ShellUtils#execCommandArrayWithMsg(String[], boolean, boolean)
	 */
	public static CommandResult execCommandArray(String[] commands, boolean isRoot) {
		return execCommandArrayWithMsg(commands, isRoot, true);
	}
	
	/**
	 * execute shell command
	 * 
	 * @param command command
	 * @param isRoot whether need to run with root
	 * @param isNeedResultMsg whether need result msg
	 * @return
	 * @see ShellUtils#execCommandArrayWithMsg(String[], boolean, boolean)
	 */
	public static CommandResult execCommandWithMsg(String command, boolean isRoot, boolean isNeedResultMsg) {
		return execCommandArrayWithMsg(new String[] {command}, isRoot, isNeedResultMsg);
	}
	
	/**
	 * execute shell commands
	 * 
	 * @param commands command list
	 * @param isRoot whether need to run with root
	 * @param isNeedResultMsg whether need result msg
	 * @return
	 * @see ShellUtils#execCommandArrayWithMsg(String[], boolean, boolean)
	 */
	public static CommandResult execCommandsWithMsg(List<String> commands, boolean isRoot, boolean isNeedResultMsg) {
		return execCommandArrayWithMsg(commands == null ? null : commands.toArray(new String[] {}), isRoot, isNeedResultMsg);
	}
	
	/**
	 * execute shell commands
	 * 
	 * @param commands command array
	 * @param isRoot whether need to run with root
	 * @param isNeedResultMsg whether need result msg
	 * @return <ul>
	 *         <li>if isNeedResultMsg is false, {@link CommandResult#successMsg} is null and
	 *         {@link CommandResult#errorMsg} is null.</li>
	 *         <li>if {@link CommandResult#result} is -1, there maybe some excepiton.</li>
	 *         </ul>
	 */
	public static CommandResult execCommandArrayWithMsg(String[] commands, boolean isRoot, boolean isNeedResultMsg) {
		int result = -1;
		// A null or empty command list returns -1 without starting a shell.
		if (commands == null || commands.length == 0) {
			return new CommandResult(result, null, null);
		}

		Process process = null;
		BufferedReader successResult = null;
		BufferedReader errorResult = null;
		StringBuilder successMsg = null;
		StringBuilder errorMsg = null;

		DataOutputStream os = null;
		try {
			// All commands run in one su or sh process, so state such as the working directory
			// carries from one command to the next.
			process = Runtime.getRuntime().exec(isRoot ? SU : SH);
			os = new DataOutputStream(process.getOutputStream());
			for (String command : commands) {
				if (command == null) {
					continue;
				}
				// Each command is sent to the shell's stdin and ended with a newline so the shell
				// runs it.
				os.write(command.getBytes());
				os.writeBytes(LINE_BREAK);
				os.flush();
			}
			// Without "exit" the shell keeps waiting for input and waitFor never returns.
			os.writeBytes(EXIT);
			os.flush();

			if (isNeedResultMsg) {
				successMsg = new StringBuilder();
				errorMsg = new StringBuilder();
				successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
				errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
				String line;
				
				while ((line = successResult.readLine()) != null) {
					// readLine drops line breaks, so output lines are joined with nothing between
					// them.
					successMsg.append(line);
				}
				
				while ((line = errorResult.readLine()) != null) {
					errorMsg.append(line);
				}
			}
			// Waited for after the wanted output is read, so a shell that prints more than the
			// pipe buffer holds is not left blocked before it exits.
			result = process.waitFor();
		} catch (IOException e) {
			// On any exception result stays -1.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				
				if (successResult != null) {
					successResult.close();
				}
				
				if (errorResult != null) {
					errorResult.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (process != null) {
				// destroy runs even after a normal exit, so no child process is left behind.
				process.destroy();
			}
		}
		return new CommandResult(result, successMsg == null ? null : successMsg.toString(), errorMsg == null ? null : errorMsg.toString());
	}
	
	/**
	 * result of command
	 * <ul>
	 * <li>{@link CommandResult#result} means result of command, 0 means normal, else means error, same to excute in
	 * linux shell</li>
	 * <li>{@link CommandResult#successMsg} means success message of command result</li>
	 * <li>{@link CommandResult#errorMsg} means error message of command result</li>
	 * </ul>
	 * 
	 */
	public static class CommandResult {

		/** result of command **/
		public int result;
		/** success message of command result **/
		public String successMsg;
		/** error message of command result **/
		public String errorMsg;

		public CommandResult(int result) {
			this.result = result;
		}

		public CommandResult(int result, String successMsg, String errorMsg) {
			this.result = result;
			this.successMsg = successMsg;
			this.errorMsg = errorMsg;
		}
	}
}
