/*
 * Builds one SRData value from a speech-recognition reply, given either as an XML DOM document or
 * as a JSON object, holding the recognised text, the parsed intent and any business payload.
 * parseFromXmlDocument walks the nlp element and passes each child list down to the nested
 * parseFromXml methods, which fill ASR_Result, BIZ_Result and their stock, music, weather,
 * location and datetime parts. parseFromJsonDocument fills an ASR_Result directly from the intent,
 * slots and search_semantic keys. Both paths strip punctuation from the raw text, but only the XML
 * path applies the shared similar-sounding word table, and every access to that table holds a lock
 * on it. Getters for nested objects return a fresh empty instance instead of null.
 */
package net.fennora.sytaren.speech.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.xpath.XPathExpressionException;

import net.fennora.sytaren.speech.utils.XmlUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@SuppressWarnings("ALL")
public class SRData {
	/**
	 * Static and mutable, so setTAG changes the log tag for every parser in this class, the nested
	 * ones included.
	 */
	public static String TAG = "SRData";
    /**
     * Only parseFromJsonDocument fills this, from intent.rc; the XML path leaves it at 0.
     */
    private int rc;
	private String language;
	private String version;
	/**
	 * Derived from realRawText: punctuation and whitespace are removed, the result goes through
	 * XmlUtils.executeSpecialRawText, and on the XML path similar-sounding words are then
	 * replaced. getRawText turns null into "".
	 */
	private String rawText;
	/**
	 * The text as received, punctuation kept. On the XML path it gets the same similar-word
	 * replacements as rawText but no other cleanup.
	 */
	private String realRawText;
	private String parsedText;
	private ASR_Result result;
	private BIZ_Result bizResult;
	private Object customData;
	/**
	 * Neither parser writes this; it is set only through setASRError.
	 */
	private long asrError;
	/**
	 * No method in this class reads or writes this flag.
	 */
	public boolean isFakeResult;

	/**
	 * Shared by every instance and thread. Each read and write in this class holds this list's
	 * monitor, and classes are applied in insertion order, so an earlier class's replacement is
	 * what later classes see.
	 */
	private static final List<SimilarSoundingClass> similarSoundingWords = new ArrayList<>();

	/**
	 * The four INT_TYPE values are the words isInterruptType compares, ignoring case, against a
	 * result's intType and its action operation.
	 */
	public static final String INT_TYPE_CLOSE = "CLOSE";

	public static final String INT_TYPE_BACK = "BACK";

	public static final String INT_TYPE_CANCEL = "CANCEL";

	public static final String INT_TYPE_EXIT = "EXIT";

	/**
	 * One substitution rule: any of similarWords found in the raw text is replaced by mainWord.
	 */
	public static class SimilarSoundingClass {
		private String mainWord;
		private ArrayList<String> similarWords = new ArrayList<>();

		/**
		 * The array's elements are copied into this object's own list, so later changes to the
		 * caller's array do not affect matching.
		 */
		public SimilarSoundingClass(String mainWord, String[] similarWords) {
			this.mainWord = mainWord;
			this.similarWords.addAll(Arrays.asList(similarWords));
		}

		public String getMainWord() {
			return mainWord;
		}

		/**
		 * Returns the backing list itself, not a copy, so a caller that modifies it changes what
		 * parseFromXmlDocument matches.
		 */
		public List<String> getSimilarWords() {
			return similarWords;
		}

		/**
		 * Equality and hashCode use mainWord only, so two rules with the same mainWord but
		 * different variants compare equal. This matters only to lookups such as contains or
		 * remove; addSimilarSoundingWords still appends both.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			SimilarSoundingClass that = (SimilarSoundingClass) o;
			return mainWord.equals(that.mainWord);
		}

		@Override
		public int hashCode() {
			return Objects.hash(mainWord);
		}
	}

	/**
	 * Replaces the static tag for all SRData logging, not just one instance.
	 */
	public static void setTAG(String TAG) {
		SRData.TAG = TAG;
	}

	/**
	 * A null document yields an empty SRData rather than null. XPathExpressionException is
	 * declared but nothing in this method throws it directly.
	 */
	@NonNull
	public static SRData parseFromXmlDocument(@Nullable Document doc) throws XPathExpressionException {
		SRData srData=new SRData();
		if (doc == null) {
			return srData;
		}
		// Only a top-level child whose name equals nlp, ignoring case, is read; any other
		// top-level nodes are skipped without logging.
		NodeList nodeList = doc.getChildNodes();
		for (int nodeIdx = 0; nodeIdx < nodeList.getLength(); nodeIdx++) {
			final Node node = nodeList.item(nodeIdx);
			String nodeName = node.getNodeName();
			if ("nlp".equalsIgnoreCase(nodeName)) {
				NodeList nlpNodes = node.getChildNodes();
				for (int i = 0; i < nlpNodes.getLength(); i++) {
					Node nlpNode = nlpNodes.item(i);
					// Lower-casing the tag makes each case label match regardless of how the XML
					// capitalises element names.
					final String nlpNodeName = nlpNode.getNodeName().toLowerCase();
					switch (nlpNodeName) {
						case "language":
							srData.language = nlpNode.getTextContent();
							break;
						case "version":
							srData.version = nlpNode.getTextContent();
							break;
						case "parsedtext":
							srData.parsedText = nlpNode.getTextContent();
							break;
						case "rawtext":
							srData.realRawText = nlpNode.getTextContent();
							// Removes ASCII punctuation, ASCII whitespace and the listed
							// full-width marks, so "Hi, there!" becomes "Hithere" before the
							// special-text step runs.
							srData.rawText = punctuationPattern.matcher(srData.realRawText).replaceAll("");
							srData.rawText = XmlUtils.executeSpecialRawText(srData.rawText);

							// The lock keeps addSimilarSoundingWords or resetSimilarSoundingWords
							// from changing the list while it is iterated here.
							synchronized (similarSoundingWords) {
								for (SimilarSoundingClass similarSoundingClass : similarSoundingWords) {
									for (String word : similarSoundingClass.getSimilarWords()) {
										if (srData.rawText.contains(word)) {
											L.d(TAG, "replace similar word " + word + " -->" + similarSoundingClass.getMainWord());
											// String.replace substitutes every occurrence of the
											// variant, not just the first.
											srData.rawText = srData.rawText.replace(word, similarSoundingClass.getMainWord());
											srData.realRawText = srData.realRawText.replace(word, similarSoundingClass.getMainWord());
											// The break means only the first matching variant of
											// each rule is replaced. With mainWord "M" and
											// variants ["x","y"], rawText "xy" becomes "My" and y
											// stays. Later rules are still tried against the
											// already replaced text.
											break;
										}
									}
								}
							}
							break;
						case "biz_result":
							// The response type is picked from the focus of a result parsed
							// earlier in this same loop. If biz_result comes before result in the
							// XML, getFocus gives "" and no stock, music or weather response is
							// read.
							srData.bizResult = BIZ_Result.parseFromXml(nlpNode.getChildNodes(), srData.getFocus());
							break;
						case "result":
							srData.result = ASR_Result.parseFromXml(nlpNode.getChildNodes());
							break;
						default:
							// Whitespace between elements shows up as #text nodes, so these are
							// skipped silently and only real unknown elements are logged.
							if (!"#text".equalsIgnoreCase(nlpNodeName))
								L.e(TAG, "unknown nlp Node TAG: " + nlpNodeName + "=" + nlpNode.getTextContent());
					}
				}
			}
		}
		return srData;
	}

	/**
	 * A null object, or one without an intent key, yields an empty SRData whose result stays null.
	 * JSON errors are printed and swallowed, so a partly filled SRData is returned rather than an
	 * exception.
	 */
	@NonNull
	public static SRData parseFromJsonDocument(@Nullable JSONObject srJsonObj) {
		SRData srData=new SRData();
		if (srJsonObj == null) {
			return srData;
		}

		if (srJsonObj.has("intent")) {
			srData.result = new ASR_Result();
			// A fresh ASR_Result has no resultObject, action or location. They are created up
			// front so that later assign calls, which go through the raw fields, have an object to
			// write into.
			ASR_Result.assignResultObject(srData.result, new ResultObject());
			if (ASR_Result.actionOf(srData.result) == null) {
				ASR_Result.assignAction(srData.result, new Action());
			}
			if(ResultObject.locationOf(ASR_Result.resultObjectOf(srData.result)) == null){
				ResultObject.assignLocation(ASR_Result.resultObjectOf(srData.result), new ResultLocation());
			}

			JSONObject intent = null;
			try {
				intent = srJsonObj.getJSONObject("intent");
				if (intent.has("text")) {
					srData.realRawText = intent.getString("text");
					srData.rawText = punctuationPattern.matcher(srData.realRawText).replaceAll("");
					// Unlike the XML path, no similar-sounding replacement is applied to JSON
					// text.
					srData.rawText = XmlUtils.executeSpecialRawText(srData.rawText);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// matches() needs the whole raw text to fit the ordinal pattern. For example, rawText
			// "第十二个" captures "十二", HanziToNumber gives 12, and serial becomes "12". Any text
			// without a match leaves serial unset.
			Matcher indexMatcher = indexPattern.matcher(srData.getRawText());
			if(indexMatcher.matches()){
				ResultObject.assignSerial(ASR_Result.resultObjectOf(srData.result), Integer.toString(HanziToNumber.toNumber(indexMatcher.group(1))));
			}

			// Everything up to the operation read shares one try block. A JSONException on any
			// key, such as a slot of the wrong type, skips every later slot and the operation,
			// while fields already set stay.
			if (intent.has("service")) {
				String service = null;
				try {
					service = intent.getString("service");
					// The service name is shortened to the focus form the rest of this class
					// compares, such as music or map, before it is stored.
					service = normalizeService(service);
					ASR_Result.assignFocus(srData.result, service);
					if (intent.has("semantic")) {
						JSONObject semantic = intent.getJSONObject("semantic");
						if (semantic != null && semantic.has("slots")) {
							JSONObject slots = semantic.getJSONObject("slots");
							if (slots != null) {
								// The ori_loc of endLoc becomes poiOrig on the result object.
								if (slots.has("endLoc")){
									JSONObject endLoc = slots.getJSONObject("endLoc");
									if (endLoc != null && endLoc.has("ori_loc")){
										ResultObject.assignPoiOrig(ASR_Result.resultObjectOf(srData.result), endLoc.getString("ori_loc"));
									}
								}
								// The landmark is written into the location created at the start,
								// which is why that location had to exist already.
								if (slots.has("landmark")) {
									JSONObject separate = slots.getJSONObject("landmark");
									if(separate != null && separate.has("ori_loc")){
										ResultLocation.assignLandmark(ResultObject.locationOf(ASR_Result.resultObjectOf(srData.result)), separate.getString("ori_loc"));
									}
								}
								// An explicit serial offset replaces any serial derived from the
								// ordinal text above.
								if (slots.has("serial")) {
									JSONObject separate = slots.getJSONObject("serial");
									if(separate != null && separate.has("offset")){
										ResultObject.assignSerial(ASR_Result.resultObjectOf(srData.result), separate.getString("offset"));
									}
								}
								if(slots.has("naviInfo")){
									ResultObject.assignNaviInfo(ASR_Result.resultObjectOf(srData.result), slots.getString("naviInfo"));
								}
								// insType feeds the intType that isInterruptType checks.
								if(slots.has("insType")){
									ResultObject.assignIntType(ASR_Result.resultObjectOf(srData.result), slots.getString("insType"));
								}
								if(slots.has("routeCondition")){
									ResultObject.assignRouteCondition(ASR_Result.resultObjectOf(srData.result), slots.getString("routeCondition"));
								}
								if (slots.has("name")) {
									ResultObject.assignName(ASR_Result.resultObjectOf(srData.result), slots.getString("name"));
								}
								if(slots.has("receiver")){
									ASR_Result.assignReceiver(srData.result, slots.getString("receiver"));
								}
								if(slots.has("content")){
									ASR_Result.assignContent(srData.result, slots.getString("content"));
								}
								if(slots.has("contentType")){
									ASR_Result.assignContentType(srData.result, slots.getString("contentType"));
								}
								// tailNum and code both write the same code field. code is read
								// second, so it wins when both are present.
								if(slots.has("tailNum")){
									ResultObject.assignCode(ASR_Result.resultObjectOf(srData.result), slots.getString("tailNum"));
								}
								if(slots.has("code")){
									ResultObject.assignCode(ASR_Result.resultObjectOf(srData.result), slots.getString("code"));
								}
								// artist takes priority; presenter is used as the singer only when
								// artist is absent.
								if (slots.has("artist")) {
									ASR_Result.resultObjectOf(srData.result).setSinger(slots.getString("artist"));
								} else if (slots.has("presenter")) {
									ASR_Result.resultObjectOf(srData.result).setSinger(slots.getString("presenter"));
								}
								// song takes priority over tags. The value stored here also stops
								// search_semantic.song from overwriting it later, because that
								// branch sets the song only while it is empty.
								if (slots.has("song")) {
									ASR_Result.resultObjectOf(srData.result).setSong(slots.getString("song"));
								} else if(slots.has("tags")){
									ASR_Result.resultObjectOf(srData.result).setSong(slots.getString("tags"));
								}
								if (slots.has("insType")) {
									ASR_Result.resultObjectOf(srData.getResult()).setIntType(slots.getString("insType"));
								}
								if (slots.has("program")) {
									ResultObject.assignProgram(ASR_Result.resultObjectOf(srData.getResult()), slots.getString("program"));
								}
								if (slots.has("playbackSource")) {
									ASR_Result.resultObjectOf(srData.getResult()).setPlaybackSource(slots.getString("playbackSource"));
								}
								// The offset becomes the serial only when direct is "+" and ref is
								// "ZERO", both ignoring case. Any other direction or reference
								// leaves the serial from earlier steps unchanged.
								if (slots.has("posRank")) {
									JSONObject separate = slots.getJSONObject("posRank");
									if(separate != null && separate.has("offset")){
										boolean isPlus = false;
										boolean isZero = false;
										if (separate.has("direct")) {
											isPlus = "+".equalsIgnoreCase(separate.getString("direct"));
										}
										if (separate.has("ref")) {
											isZero = "ZERO".equalsIgnoreCase(separate.getString("ref"));
										}
										if(isPlus && isZero){
											ResultObject.assignSerial(ASR_Result.resultObjectOf(srData.result), separate.getString("offset"));
										}
									}
								}

							}
						}
					}
					// This writes into the action created at the start, so actionOf cannot be null
					// here.
					if (intent.has("operation")) {
						Action.assignOperation(ASR_Result.actionOf(srData.result), intent.getString("operation"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// The answer text replaces any content taken from the receiver-related slots above,
			// because it is written later.
			if(intent.has("answer")){
				try {
					JSONObject answer = intent.getJSONObject("answer");
					if(answer != null && answer.has("text")){
						srData.getResult().setContent(answer.getString("text"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// This block runs after slots, so its insType, service, artist and operation overwrite
			// what slots and intent set. The song is the exception and is only filled when still
			// empty.
			if (intent.has("search_semantic")){
				try{
					JSONObject searchSemantic = intent.getJSONObject("search_semantic");
					if (searchSemantic != null){
						if (searchSemantic.has("insType")) {
							ASR_Result.resultObjectOf(srData.getResult()).setIntType(searchSemantic.getString("insType"));
						}
						if (searchSemantic.has("service")) {
							String service = searchSemantic.getString("service");
							service = normalizeService(service);
							ASR_Result.assignFocus(srData.result, service);
						}
						if (searchSemantic.has("artist")) {
							ASR_Result.resultObjectOf(srData.result).setSinger(searchSemantic.getString("artist"));
						}
						if (searchSemantic.has("operation")) {
							// The action was created at the start; this check only guards a result
							// whose action was cleared in between.
							if (ASR_Result.actionOf(srData.result) == null) {
								ASR_Result.assignAction(srData.result, new Action());
							}
							Action.assignOperation(ASR_Result.actionOf(srData.result), searchSemantic.getString("operation"));
						}
						if(searchSemantic.has("song")){
							String song = searchSemantic.getString("song");
							if(TextUtils.isEmpty(ASR_Result.resultObjectOf(srData.result).getSong())){
								ASR_Result.resultObjectOf(srData.result).setSong(song);
							}
						}
					}
				}catch (JSONException e){
					e.printStackTrace();
				}

			}

			// rc is copied as given; when the key is absent the field keeps its default of 0.
			if (intent.has("rc")) {
				try {
					srData.rc = intent.getInt("rc");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		return srData;
	}

	/**
	 * Appends without checking for duplicates. The new rule applies to XML parses that reach the
	 * rawtext step after this returns.
	 */
	public static void addSimilarSoundingWords(String mainWord, String[] similarWords) {
		SimilarSoundingClass sscs = new SimilarSoundingClass(mainWord, similarWords);
		synchronized (similarSoundingWords) {
			similarSoundingWords.add(sscs);
		}
	}

	/**
	 * Clears all rules under the same lock, so a parse already iterating finishes with the old
	 * list before the clear runs.
	 */
	public static void resetSimilarSoundingWords() {
		synchronized (similarSoundingWords) {
			similarSoundingWords.clear();
		}
	}

    /**
     * Maps provider service names to shorter focus names: cmdControl to cmd, internetRadio and
     * musicX to music, mapU to map, telephone unchanged. Any other name is returned as is, so
     * "weather" stays "weather".
     */
    private static String normalizeService(String service) {
        //noinspection SwitchIntDef
        switch (service) {
            case "cmdControl":
                return "cmd";
            case "internetRadio":
            case "musicX":
                return "music";
            case "mapU":
                return "map";
            case "telephone":
                return "telephone";
        }
        return service;
    }

	/**
	 * Matches a whole string of an optional leading word from a fixed set, then optional 想 and 要,
	 * then exactly one of two fixed two-character words. It is public and not used inside this
	 * class.
	 */
	public static Pattern wantChatPattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(兑奖|对讲)$");
	/**
	 * \p{Punct} and \p{Space} cover ASCII only, so the full-width comma, full stop, curly quotes
	 * and question mark are listed explicitly.
	 */
	private static Pattern punctuationPattern = Pattern.compile("\\p{Punct}|\\p{Space}|[，。“”？]");
	/**
	 * Group 1 captures a run of the Chinese numerals one to ten between 第 and 个. These are all
	 * characters HanziToNumber understands, so toNumber cannot throw for this group.
	 */
	public static Pattern indexPattern = Pattern.compile("第([一二三四五六七八九十]+)个");

	/**
	 * Converts Chinese numerals up to 千 and 万 into an int by filling a fixed 8-digit buffer from
	 * the right.
	 */
	public static class HanziToNumber {
		/**
		 * Maps each digit character to its value 0 to 9.
		 */
		public static final Map<Character, Integer> digit;
		
		/**
		 * Maps each unit character to how many places left of the current last-digit slot its
		 * digit goes: 十 one place, 百 two, 千 three.
		 */
		public static final Map<Character, Integer> position;
		
		static {
			digit = new HashMap<>();
			digit.put('零', 0);
			digit.put('一', 1);
			digit.put('二', 2);
			digit.put('三', 3);
			digit.put('四', 4);
			digit.put('五', 5);
			digit.put('六', 6);
			digit.put('七', 7);
			digit.put('八', 8);
			digit.put('九', 9);		
			
			position = new HashMap<>();
			position.put('十', 1);
			position.put('百', 2);
			position.put('千', 3);
			
		}	
		
		/**
		 * Reads right to left. A digit is written at currentPosition, and a unit moves
		 * currentPosition left of lastDigitIndex. For "一百零五": 五 goes to slot 7, 零 is skipped, 百
		 * moves to slot 5, and 一 goes there, giving "00000105", which is 105. For "十二": 二 goes to
		 * slot 7, and 十 moves to slot 6 and sets it to 1, giving 12.
		 */
		public static int toNumber(final String hanzi){
			
			// Each slot holds a raw value 0 to 9 rather than a character until the final loop.
			// Eight slots limit the result to eight decimal digits.
			char[] resultChars = new char[8];
			
			char[] chars = hanzi.toCharArray();
			//最后一个数字位在结果char数组中的位置
			int lastDigitIndex = resultChars.length - 1;
			//当前处理的字所属的数级位
			int currentPosition= lastDigitIndex;
			
			for(int i = chars.length - 1; i >= 0; i--){
				
				//如果是个"万"字，只需要将当前数级位直接向前挪3个数级位
				if(chars[i] == '万'){
					// 万 moves both the base and the write position to slot 3, so digits and units
					// to its left land four places higher. For example "三万" puts 3 in slot 3,
					// giving "00030000", which is 30000.
					currentPosition = 3;
					lastDigitIndex = 3;
					continue;
				}
				
				//获取当前字的数值，不是数字时为-1
				Integer digitValue = digit.get(chars[i]);
				int d = digitValue == null ? -1 : digitValue;
				
				//当前字不是"零"，那么如果是个数字(如"一")，就直接将当前数级位设置成相应的数值
				//如果不是数字(如十、百、千)
				if(d != 0){
					
					if(d != -1){
						resultChars[currentPosition] = (char) d;
					} else {
						Integer positionValue = position.get(chars[i]);
						int p = positionValue == null ? -1 : positionValue;
						if(p != -1){
							// The unit's offset is counted from lastDigitIndex, not from the
							// current position. After a 万, 十 therefore moves to slot 2.
							currentPosition = lastDigitIndex - p;
							//如果当前数级位要处理的是"十"这个数级位，即currentPosition为6的时候，
							//需要给这个数级位赋值为1，默认为0
							if(currentPosition == 6){
								resultChars[currentPosition] = 1;
							} 
						} else {
							// Any character in neither map, such as a Latin letter, raises an
							// unchecked exception that names the character and its index.
							throw new RuntimeException("\"" + hanzi + "\"中存在无法解析的字符: " + i + ":" + chars[i]);
						}
					}
					
				}
			}

			// Adding '0' turns each raw value 0 to 9 into its ASCII digit. Untouched slots become
			// '0', so the buffer always reads as eight digits.
			for (int i = 0; i < resultChars.length; i++) {
				resultChars[i] += '0';
			}

			// Leading zeros are fine for parseInt, so "00000012" yields 12.
			return Integer.parseInt(new String(resultChars));
		}
	}

	/**
	 * Returns whatever setASRError stored, or 0 if it was never called.
	 */
	public long getASRError() {
		return asrError;
	}


	/**
	 * Holds the business part of an XML reply. Which one of the stock, music or weather responses
	 * is filled depends on the focus passed to parseFromXml.
	 */
	public static class BIZ_Result {
		private String bizVersion;
		private String status;
		private String desc;
		private String timeStamp;
		private WeatherResponse weatherResponse;
		private MusicResponse musicResponse;
		private StockResponse stockResponse;

		/**
		 * A null list gives an empty result. appFocus is compared ignoring case; a focus that is
		 * not stock, music or weather makes the response node be skipped without logging.
		 */
		@NonNull
		public static BIZ_Result parseFromXml(@Nullable NodeList bizResultNodes, String appFocus) {
			final BIZ_Result bizResult = new BIZ_Result();
			if (bizResultNodes == null) {
				return bizResult;
			}

			for (int i = 0; i < bizResultNodes.getLength(); i++) {
				final Node bizResultNode = bizResultNodes.item(i);
				String nodeName = bizResultNode.getNodeName().toLowerCase();
				//noinspection SwitchIntDef
				switch (nodeName) {
					case "biz_version":
						bizResult.bizVersion = bizResultNode.getTextContent();
						break;
					case "time_stamp":
						//需要本地拼接date和time
						bizResult.timeStamp = readDateTime(bizResultNode);
						break;
					case "status":
						bizResult.status = bizResultNode.getTextContent();
						break;
					case "desc":
						bizResult.desc = bizResultNode.getTextContent();
						break;
					case "response":
						if ("stock".equalsIgnoreCase(appFocus)) {
							bizResult.stockResponse = StockResponse.parseFromXml(bizResultNode.getChildNodes());
						} else if ("music".equalsIgnoreCase(appFocus)) {
							bizResult.musicResponse = MusicResponse.parseFromXml(bizResultNode.getChildNodes());
						} else if ("weather".equalsIgnoreCase(appFocus)) {
							bizResult.weatherResponse = WeatherResponse.parseFromXml(bizResultNode.getChildNodes());
						}
						break;
					default:
						if (!"#text".equalsIgnoreCase(nodeName))
							L.e(TAG, "unknown BIZ_Result Node TAG: " + nodeName + "=" + bizResultNode.getTextContent());
				}
			}
			return bizResult;
		}

		/**
		 * When nothing was parsed, a new empty StockResponse is returned on every call but never
		 * stored, so changes made to it are lost. The same holds for the weather and music getters
		 * below.
		 */
		@NonNull
		public StockResponse getStockResponse() {
			if (stockResponse == null) {
				return new StockResponse();
			} else {
				return stockResponse;
			}
		}

		public void setStockResponse(StockResponse stockResponse) {
			this.stockResponse = stockResponse;
		}

		public void setBiz_version(String biz_version) {
			this.bizVersion = biz_version;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public void setWeatherResponse(WeatherResponse weatherResponse) {
			this.weatherResponse = weatherResponse;
		}

		public void setMusicResponse(MusicResponse musicResponse) {
			this.musicResponse = musicResponse;
		}

		public String getBiz_version() {
			return bizVersion;
		}

		public String getStatus() {
			return status;
		}

		public String getDesc() {
			return desc;
		}

		@NonNull
		public WeatherResponse getWeatherResponse() {
			if (weatherResponse == null) {
				return new WeatherResponse();
			} else {
				return weatherResponse;
			}
		}

		@NonNull
		public MusicResponse getMusicResponse() {
			if (musicResponse == null) {
				return new MusicResponse();
			} else {
				return musicResponse;
			}
		}

		/**
		 * Falls back to the current time formatted by TimeUtils, so the value changes from call to
		 * call while no timestamp is set.
		 */
		public String getTime_stamp() {
			return timeStamp != null ? timeStamp : TimeUtils.formatTime(System.currentTimeMillis());
		}

		public void setTime_stamp(String timeStamp) {
			this.timeStamp = timeStamp;
		}

	}

	/**
	 * The stock part of a business response, read from XML child nodes.
	 */
	public static class StockResponse {
		private String name;
		private String code;
		private String type;
		private String category;
		private String url;
		private StockData data;

		@NonNull
		public static StockResponse parseFromXml(@Nullable NodeList nodeList) {
			final StockResponse sr = new StockResponse();
			if (nodeList == null) {
				return sr;
			}
			for (int i = 0; i < nodeList.getLength(); i++) {
				final Node node = nodeList.item(i);
				String nodeName = node.getNodeName().toLowerCase();
				//noinspection SwitchIntDef
				switch (nodeName) {
					case "name":
						// Only the first non-empty name is kept; later name nodes are ignored.
						if (sr.name == null || sr.name.length() == 0) {
							sr.name = node.getTextContent();
						}
						break;
					case "code":
						sr.code = node.getTextContent();
						break;
					case "type":
						sr.type = node.getTextContent();
						break;
					case "category":
						sr.category = node.getTextContent();
						break;
					case "url":
						sr.url = node.getTextContent();
						break;
					case "data":
						sr.data = StockData.parseFromXml(node.getChildNodes());
						break;
					default:
						if (!"#text".equalsIgnoreCase(nodeName))
							L.e(TAG, "unknown StockResponse Node TAG: " + nodeName + "=" + node.getTextContent());
				}
			}
			return sr;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getCategory() {
			return category;
		}

		public void setCategory(String category) {
			this.category = category;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		@NonNull
		public StockData getData() {
			if (data == null) {
				return new StockData();
			} else {
				return data;
			}
		}

		public void setData(StockData data) {
			this.data = data;
		}

	}

	/**
	 * Price fields are kept as the strings received, not as numbers.
	 */
	public static class StockData {
		private String updateDatetime;   // 数据更新日期时间
		private String currentPrice;  // 当前价格
		private String closingPrice; // 收盘价
		private String openingPrice;
		private String highPrice;
		private String lowPrice;
		private String riseValue;
		private String riseRate;
		private String mbmChartUrl;  // 图表url

		/**
		 * Only parseFromSae sets status; XML parsing leaves it at 0.
		 */
		private int status;

		@NonNull
		public static StockData parseFromXml(@Nullable NodeList nodeList) {
			final StockData sd = new StockData();
			if (nodeList == null) {
				return sd;
			}
			for (int i = 0; i < nodeList.getLength(); i++) {
				final Node node = nodeList.item(i);
				String nodeName = node.getNodeName().toLowerCase();
				//noinspection SwitchIntDef
				switch (nodeName) {
					case "update_datetime":
						// Read from the node's date and time attributes, not from its text.
						sd.updateDatetime = readDateTime(node);
						break;
					case "current_price":
						sd.currentPrice = node.getTextContent();
						break;
					case "closing_price":
						sd.closingPrice = node.getTextContent();
						break;
					case "opening_price":
						sd.openingPrice = node.getTextContent();
						break;
					case "high_price":
						sd.highPrice = node.getTextContent();
						break;
					case "low_price":
						sd.lowPrice = node.getTextContent();
						break;
					case "rise_value":
						sd.riseValue = node.getTextContent();
						break;
					case "rise_rate":
						sd.riseRate = node.getTextContent();
						break;
					case "mbm_chart_url":
						sd.mbmChartUrl = node.getTextContent();
						break;
					default:
						if (!"#text".equalsIgnoreCase(nodeName))
							L.e(TAG, "unknown StockData Node TAG: " + nodeName + "=" + node.getTextContent());
				}
			}

			return sd;
		}

		/**
		 * Reads a positional field array. The update time is fields 30 and 31 joined by a space,
		 * prices come from fields 1 to 5, and status is parsed from field 32. Non-numeric price or
		 * status fields throw NumberFormatException to the caller.
		 */
		@NonNull
		public static StockData parseFromSae(@Nullable String[] saeCode) {
            final StockData sd = new StockData();
            // Needs at least 33 fields so that index 32 exists. A null or shorter array gives an
            // empty StockData.
            if (saeCode != null && saeCode.length > 32) {
                sd.updateDatetime = saeCode[30] + " " + saeCode[31];
                sd.currentPrice = saeCode[3];
                sd.closingPrice = saeCode[2];
                sd.openingPrice = saeCode[1];
                sd.highPrice = saeCode[4];
                sd.lowPrice = saeCode[5];
                sd.status = Integer.parseInt(saeCode[32]);

                // The rise is current minus closing, formatted with three decimals in
                // Locale.ENGLISH so the separator is a dot. Current "10.50" and closing "10.00"
                // give riseValue "0.500" and riseRate "5.00%".
                double tmpRase = Double.parseDouble(sd.currentPrice) - Double.parseDouble(sd.closingPrice);
                sd.riseValue = String.format(Locale.ENGLISH, "%.3f", tmpRase);
                // With a closing price of zero the rate is not computed, and riseRate stays null.
                if (Double.parseDouble(sd.closingPrice) != 0) {
                    tmpRase = tmpRase * 100 / Double.parseDouble(sd.closingPrice);
                    sd.riseRate = String.format(Locale.ENGLISH, "%.2f%%", tmpRase);
                }
            }
            return sd;
        }

		public String getUpdate_datetime() {
			return updateDatetime;
		}

		public void setUpdate_datetime(String updateDatetime) {
			this.updateDatetime = updateDatetime;
		}

		public String getCurrent_price() {
			return currentPrice;
		}

		public void setCurrent_price(String currentPrice) {
			this.currentPrice = currentPrice;
		}

		public String getClosing_price() {
			return closingPrice;
		}

		public void setClosing_price(String closingPrice) {
			this.closingPrice = closingPrice;
		}

		public String getOpening_price() {
			return openingPrice;
		}

		public void setOpening_price(String openingPrice) {
			this.openingPrice = openingPrice;
		}

		public String getHigh_price() {
			return highPrice;
		}

		public void setHigh_price(String highPrice) {
			this.highPrice = highPrice;
		}

		public String getLow_price() {
			return lowPrice;
		}

		public void setLow_price(String lowPrice) {
			this.lowPrice = lowPrice;
		}

		public String getRise_value() {
			return riseValue;
		}

		public void setRise_value(String riseValue) {
			this.riseValue = riseValue;
		}

		public String getRise_rate() {
			return riseRate;
		}

		public void setRise_rate(String riseRate) {
			this.riseRate = riseRate;
		}

		public String getMbm_chart_url() {
			return mbmChartUrl;
		}

		public void setMbm_chart_url(String mbmChartUrl) {
			this.mbmChartUrl = mbmChartUrl;
		}

		public int getStatus() {
			return status;
		}

	}

	/**
	 * The music part of a business response.
	 */
	public static class MusicResponse {
		private String ms_response;
		private String song;
		private String singer;
		private String moreUrl;

		@NonNull
		public static MusicResponse parseFromXml(@Nullable NodeList nodeList) {
			final MusicResponse mr = new MusicResponse();
			if (nodeList == null) {
				return mr;
			}
			for (int i = 0; i < nodeList.getLength(); i++) {
				final Node node = nodeList.item(i);
				String nodeName = node.getNodeName().toLowerCase();
				//noinspection SwitchIntDef
				switch (nodeName) {
					case "song":
						mr.song = node.getTextContent();
						break;
					case "singer":
						mr.singer = node.getTextContent();
						break;
					case "more_url":
						mr.moreUrl = node.getTextContent();
						break;
					// ms_response is accepted without being stored, which keeps it out of the
					// unknown-tag log. The field is set only through setMs_response.
					case "ms_response":
						break;
					default:
						if (!"#text".equalsIgnoreCase(nodeName))
							L.e(TAG, "unknown MusicResponse Node TAG: " + nodeName + "=" + node.getTextContent());
				}
			}

			return mr;
		}

		public String getSong() {
			return song;
		}

		public String getSinger() {
			return singer;
		}

		public void setSinger(String singer) {
			this.singer = singer;
		}

		public String getMore_url() {
			return moreUrl;
		}

		public void setMore_url(String more_url) {
			this.moreUrl = more_url;
		}

		public String getMs_response() {
			return ms_response;
		}

		public void setMs_response(String ms_response) {
			this.ms_response = ms_response;
		}
	}

	/**
	 * The weather part of a business response; forecasts are kept in a fixed three-slot array.
	 */
	public static class WeatherResponse {
		public String lastUpdate;
		public String city;
		public String interestDatetime;
		/**
		 * 最多保存3项预报
		 */
		public WeatherForecast[] forecast;

		/**
		 * Unused slots stay null, so callers must check each forecast element.
		 */
		public WeatherResponse() {
			forecast = new WeatherForecast[3];
		}

		@NonNull
		public static WeatherResponse parseFromXml(@Nullable NodeList nodeList) {
			final WeatherResponse wr = new WeatherResponse();
			if (nodeList == null) {
				return wr;
			}

			int forecastIndex = 0;

			for (int i = 0; i < nodeList.getLength(); i++) {
				final Node node = nodeList.item(i);
				String nodeName = node.getNodeName().toLowerCase();
				//noinspection SwitchIntDef
				switch (nodeName) {
					case "last_update":
						//需要本地检出目标节点
						wr.lastUpdate = findDateTime(node.getChildNodes());
						break;
					case "city":
						wr.city = node.getTextContent();
						break;
					case "interest_datetime":
						//需要本地检出目标节点
						wr.interestDatetime = findDateTime(node.getChildNodes());
						break;
					// Forecast nodes are stored in document order; any after the third are dropped
					// silently.
					case "forecast":
						// max 3 forecast
						if (forecastIndex < 3) {
							wr.forecast[forecastIndex] = WeatherForecast.parseFromXml(node.getChildNodes());
							forecastIndex++;
						}
						break;
					default:
						if (!"#text".equalsIgnoreCase(nodeName))
							L.e(TAG, "unknown WeatherResponse Node TAG: " + nodeName + "=" + node.getTextContent());
				}
			}

			return wr;
		}

		public String getLast_update() {
			return lastUpdate;
		}

		public void setLast_update(String lastUpdate) {
			this.lastUpdate = lastUpdate;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getInterest_datetime() {
			return interestDatetime;
		}

		public void setInterest_datetime(String interestDatetime) {
			this.interestDatetime = interestDatetime;
		}

		public WeatherForecast[] getForecast() {
			return forecast;
		}

		public void setForecast(WeatherForecast[] forecast) {
			this.forecast = forecast;
		}
	}

	/**
	 * One day's forecast. The date comes from attributes and the condition from a nested element.
	 */
	public static class WeatherForecast {

		public String datetime; // 日期
		public String temp;      // 最新温度
		public String low;       // 最低温
		public String high;      // 最高温
		public WeatherCondition condition;  // 天气状况
		public String wind;      // 风向
		public String humidity;  // 湿度

		@NonNull
		public static WeatherForecast parseFromXml(@Nullable NodeList nodeList) {
			final WeatherForecast wf = new WeatherForecast();
			if (nodeList == null) {
				return wf;
			}
			for (int i = 0; i < nodeList.getLength(); i++) {
				final Node node = nodeList.item(i);
				String nodeName = node.getNodeName().toLowerCase();
				//noinspection SwitchIntDef
				switch (nodeName) {
					case "datetime":
						// Built from the node's date and time attributes, so the node's text is
						// ignored.
						wf.datetime = readDateTime(node);
						break;
					case "temp":
						wf.temp = node.getTextContent();
						break;
					case "high":
						wf.high = node.getTextContent();
						break;
					case "low":
						wf.low = node.getTextContent();
						break;
					case "condition":
						wf.condition = WeatherCondition.parseFromXml(node.getChildNodes());
						break;
					case "wind":
						wf.wind = node.getTextContent();
						break;
					case "humidity":
						wf.humidity = node.getTextContent();
						break;
					default:
						if (!"#text".equalsIgnoreCase(nodeName))
							L.e(TAG, "unknown WeatherForecast Node TAG: " + nodeName + "=" + node.getTextContent());
				}
			}

			return wf;
		}

		public String getDatetime() {
			return datetime;
		}

		public void setDatetime(String datetime) {
			this.datetime = datetime;
		}

		public String getTemp() {
			return temp;
		}

		public void setTemp(String temp) {
			this.temp = temp;
		}

		public String getLow() {
			return low;
		}

		public void setLow(String low) {
			this.low = low;
		}

		public String getHigh() {
			return high;
		}

		public void setHigh(String high) {
			this.high = high;
		}

		/**
		 * Returns a new empty condition, not stored, when none was parsed.
		 */
		@NonNull
		public WeatherCondition getCondition() {
			if (this.condition == null) {
				return new WeatherCondition();
			} else {
				return condition;
			}
		}

		public void setCondition(WeatherCondition condition) {
			this.condition = condition;
		}

		public String getWind() {
			return wind;
		}

		public void setWind(String wind) {
			this.wind = wind;
		}

		public String getHumidity() {
			return humidity;
		}

		public void setHumidity(String humidity) {
			this.humidity = humidity;
		}
	}

	/**
	 * The text, image and background image of one weather condition.
	 */
	public static class WeatherCondition {
		public String description;  // 天气情况文字描述
		public String image;        // 天气情况的图片url
		public String bgImage;

		@NonNull
		public static WeatherCondition parseFromXml(@Nullable NodeList nodeList) {
			final WeatherCondition wc = new WeatherCondition();
			if (nodeList == null) {
				return wc;
			}
			for (int i = 0; i < nodeList.getLength(); i++) {
				final Node node = nodeList.item(i);
				String nodeName = node.getNodeName().toLowerCase();
				//noinspection SwitchIntDef
				switch (nodeName) {
					case "description":
						wc.description = node.getTextContent();
						break;
					case "image":
						wc.image = node.getTextContent();
						break;
					case "bg_image":
						wc.bgImage = node.getTextContent();
						break;
					default:
						if (!"#text".equalsIgnoreCase(nodeName))
							L.e(TAG, "unknown WeatherCondition Node TAG: " + nodeName + "=" + node.getTextContent());
				}
			}

			return wc;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public String getBg_image() {
			return bgImage;
		}

		public void setBg_image(String bgImage) {
			this.bgImage = bgImage;
		}
	}

	/**
	 * The intent part of a result. In XML it comes from the result element; in JSON
	 * parseFromJsonDocument fills it through the static accessors.
	 */
	public static class ASR_Result {
		private String focus;
		private String prompt;
		private ResultObject resultObject;
		private String queryType;
		private String content;
		private String subfocus;
		private String audioId;
		private Action action; // 执行哪个动作
		private String receiver;
		private String contentType;

		/**
		 * The static ...Of and assign... helpers read and write the raw fields. Unlike
		 * getResultObject and getAction they can return null, and writes through them persist on
		 * this result.
		 */
		public static String focusOf(ASR_Result asrResult) {
			return asrResult.focus;
		}

		public static String assignFocus(ASR_Result asrResult, String focus) {
			asrResult.focus = focus;
			return focus;
		}

		public static ResultObject resultObjectOf(ASR_Result asrResult) {
			return asrResult.resultObject;
		}

		public static ResultObject assignResultObject(ASR_Result asrResult, ResultObject resultObject) {
			asrResult.resultObject = resultObject;
			return resultObject;
		}

		public static Action actionOf(ASR_Result asrResult) {
			return asrResult.action;
		}

		public static Action assignAction(ASR_Result asrResult, Action action) {
			asrResult.action = action;
			return action;
		}

		public static String assignContent(ASR_Result asrResult, String content) {
			asrResult.content = content;
			return content;
		}

		public static String assignContentType(ASR_Result asrResult, String contentType) {
			asrResult.contentType = contentType;
			return contentType;
		}

		public static String assignReceiver(ASR_Result asrResult, String receiver) {
			asrResult.receiver = receiver;
			return receiver;
		}

		/**
		 * A null list gives an empty result. Fields whose nodes are absent stay null, and
		 * contentType is never set here.
		 */
		@NonNull
		public static ASR_Result parseFromXml(@Nullable NodeList nodeList) {
			final ASR_Result asrResult = new ASR_Result();
			if (nodeList == null) {
				return asrResult;
			}
			for (int i = 0; i < nodeList.getLength(); i++) {
				final Node node = nodeList.item(i);
				String nodeName = node.getNodeName().toLowerCase();
				//noinspection SwitchIntDef
				switch (nodeName) {
					case "focus":
						asrResult.focus = node.getTextContent();
						break;
					case "subfocus":
						asrResult.subfocus = node.getTextContent();
						break;
					case "audio_id":
						asrResult.audioId = node.getTextContent();
						break;
					case "prompt":
						asrResult.prompt = node.getTextContent();
						break;
					case "receiver":
						asrResult.receiver = node.getTextContent();
						break;
					case "query_type":
						asrResult.queryType = node.getTextContent();
						break;
					case "content":
						asrResult.content = node.getTextContent();
						break;
					case "object":
						asrResult.resultObject = ResultObject.parseFromXml(node.getChildNodes());
						break;
					case "action":
						asrResult.action = Action.parseFromXml(node.getChildNodes());
						break;
					default:
						if (!"#text".equalsIgnoreCase(nodeName))
							L.e(TAG, "unknown ASR_Result Node TAG: " + nodeName + "=" + node.getTextContent());
				}
			}

			return asrResult;
		}

		public void setFocus(String focus) {
			this.focus = focus;
		}

		public void setSubfocus(String subfocus) {
			this.subfocus = subfocus;
		}

		public void setPrompt(String prompt) {
			this.prompt = prompt;
		}

		public void setResultObject(ResultObject resultObject) {
			this.resultObject = resultObject;
		}

		public void setQuery_type(String query_type) {
			this.queryType = query_type;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setAction(Action action) {
			this.action = action;
		}

		public void setAudio_id(String audio_id) {
			this.audioId = audio_id;
		}

		public String getFocus() {
			return focus;
		}

		public String getSubfocus() {
			return subfocus;
		}

		public String getPrompt() {
			return prompt;
		}

		/**
		 * When no object was parsed this returns a new empty ResultObject each time without
		 * storing it, so calls such as setSinger on that value are lost.
		 */
		@NonNull
		public ResultObject getResultObject() {
			if (this.resultObject == null) {
				return new ResultObject();
			} else {
				return this.resultObject;
			}
		}

		public String getQuery_type() {
			return queryType;
		}

		public String getContent() {
			return content;
		}

		public String getAudio_id() {
			return audioId;
		}

		/**
		 * Same as getResultObject: a missing action yields a new, unstored Action.
		 */
		@NonNull
		public Action getAction() {
			if (action == null) {
				return new Action();
			} else {
				return action;
			}
		}

		public String getReceiver() {
			return receiver;
		}

		public void setReceiver(String receiver) {
			this.receiver = receiver;
		}

		public String getContentType() {
			return contentType;
		}

	}

	/**
	 * The channel and operation of an intent.
	 */
	public static class Action {
		private String channel;
		private String operation;

		/**
		 * Reads the raw field, so a null operation stays null.
		 */
		public static String operationOf(Action action) {
			return action.operation;
		}

		public static String assignOperation(Action action, String operation) {
			action.operation = operation;
			return operation;
		}

		@NonNull
		public static Action parseFromXml(@Nullable NodeList nodeList) {
			final Action action = new Action();
			if (nodeList == null) {
				return action;
			}
			for (int i = 0; i < nodeList.getLength(); i++) {
				final Node node = nodeList.item(i);
				String nodeName = node.getNodeName().toLowerCase();
				//noinspection SwitchIntDef
				switch (nodeName) {
					case "channel":
						action.channel = node.getTextContent();
						break;
					case "operation":
						action.operation = node.getTextContent();
						break;
					case "execute":
						String execute = node.getTextContent();
						break;
					default:
						if (!"#text".equalsIgnoreCase(nodeName))
							L.e(TAG, "unknown Action Node TAG: " + nodeName + "=" + node.getTextContent());
				}
			}

			return action;
		}

		public void setChannel(String channel) {
			this.channel = channel;
		}

		public void setOperation(String operation) {
			this.operation = operation;
		}

		public void setExecute(String execute) {

		}

		public String getChannel() {
			return channel;
		}

		public String getOperation() {
			return operation;
		}
	}

	/**
	 * The entity slots of an intent, filled by ResultObject.parseFromXml or by the JSON slot
	 * handling.
	 */
	public static class ResultObject {
		private String name;
		private String nearName;
		private String nearby;
		private String code;
		private String price;
		private String amount;
		private String person;
		private String poiOrig;
		private String category;
		private ResultLocation resultLocation;
		private ResultDateTime resultDateTime;
		private String airline;
		private String singer;
		private String song;
		private String actor;
		private String director;
		private String theatre;
		private String topic;
		private String modifier;
		private String program;
		private String serial;
		private String intType;
		private String special;
		private String naviInfo;
		private String routeCondition;
		private String playbackSource;
		private String tailNum;
		private String headNum;
		private String teleOperator;

		/**
		 * Each assign helper writes the field and returns the value it was given, so calls can be
		 * chained into other expressions.
		 */
		public static String assignName(ResultObject resultObject, String name) {
			resultObject.name = name;
			return name;
		}

		public static String assignCode(ResultObject resultObject, String code) {
			resultObject.code = code;
			return code;
		}

		public static String assignProgram(ResultObject resultObject, String program) {
			resultObject.program = program;
			return program;
		}

		public static String assignSerial(ResultObject resultObject, String serial) {
			resultObject.serial = serial;
			return serial;
		}

		public static String assignPoiOrig(ResultObject resultObject, String poiOrig) {
			resultObject.poiOrig = poiOrig;
			return poiOrig;
		}

		public static String assignNaviInfo(ResultObject resultObject, String naviInfo) {
			resultObject.naviInfo = naviInfo;
			return naviInfo;
		}

		public static String assignIntType(ResultObject resultObject, String intType) {
			resultObject.intType = intType;
			return intType;
		}

		public static String assignRouteCondition(ResultObject resultObject, String routeCondition) {
			resultObject.routeCondition = routeCondition;
			return routeCondition;
		}

		/**
		 * Returns the raw location, which is null until something assigns one. assignLandmark on
		 * that value would then throw.
		 */
		public static ResultLocation locationOf(ResultObject resultObject) {
			return resultObject.resultLocation;
		}

		public static ResultLocation assignLocation(ResultObject resultObject, ResultLocation resultLocation) {
			resultObject.resultLocation = resultLocation;
			return resultLocation;
		}

		/**
		 * A null list gives an empty object. Fields such as song, program, intType and naviInfo
		 * have no XML tag here and are filled only by JSON or setters.
		 */
		@NonNull
		public static ResultObject parseFromXml(@Nullable NodeList nodeList) {
			final ResultObject resultObject = new ResultObject();
			if (nodeList == null) {
				return resultObject;
			}
			for (int i = 0; i < nodeList.getLength(); i++) {
				final Node node = nodeList.item(i);
				String nodeName = node.getNodeName().toLowerCase();
				//noinspection SwitchIntDef
				switch (nodeName) {
					case "name":
						// Only the first non-empty name is kept, as in StockResponse.
						if (resultObject.name == null || resultObject.name.length() == 0) {
							resultObject.name = node.getTextContent();
						}
						break;
					case "code":
						resultObject.code = node.getTextContent();
						break;
					case "price":
						resultObject.price = node.getTextContent();
						break;
					case "amount":
						resultObject.amount = node.getTextContent();
						break;
					case "person":
						resultObject.person = node.getTextContent();
						break;
					case "near_name":
						resultObject.nearName = node.getTextContent();
						break;
					case "nearby":
						resultObject.nearby = node.getTextContent();
						break;
					case "poi_orig":
						resultObject.poiOrig = node.getTextContent();
						break;
					case "category":
						resultObject.category = node.getTextContent();
						break;
					case "location":
						resultObject.resultLocation = ResultLocation.parseFromXml(node.getChildNodes());
						break;
					case "datetime":
						resultObject.resultDateTime = ResultDateTime.parseFromXml(node.getChildNodes());
						break;
					case "airline":
						resultObject.airline = node.getTextContent();
						break;
					case "singer":
						resultObject.singer = node.getTextContent();
						break;
					case "actor":
						resultObject.actor = node.getTextContent();
						break;
					case "director":
						resultObject.director = node.getTextContent();
						break;
					case "theatre":
						resultObject.theatre = node.getTextContent();
						break;
					case "topic":
						resultObject.topic = node.getTextContent();
						break;
					case "modifier":
						resultObject.modifier = node.getTextContent();
						break;
					case "serial":
						resultObject.serial = node.getTextContent();
						break;
					case "special":
						resultObject.special = node.getTextContent();
						break;
					case "tail_num":
						resultObject.tailNum = node.getTextContent();
						break;
					case "head_num":
						resultObject.headNum = node.getTextContent();
						break;
					case "tele_operator":
						resultObject.teleOperator = node.getTextContent();
						break;
					default:
						if (!"#text".equalsIgnoreCase(nodeName))
							L.e(TAG, "unknown ResultObject Node TAG: " + nodeName + "=" + node.getTextContent());
				}
			}

			return resultObject;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setPoi_orig(String poiOrig) {
			this.poiOrig = poiOrig;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public void setPerson(String person) {
			this.person = person;
		}

		public void setNear_name(String nearName) {
			this.nearName = nearName;
		}

		public void setNearby(String nearby) {
			this.nearby = nearby;
		}

		public void setCategory(String category) {
			this.category = category;
		}

		public void setResultLocation(ResultLocation resultLocation) {
			this.resultLocation = resultLocation;
		}

		public void setResultDateTime(ResultDateTime resultDateTime) {
			this.resultDateTime = resultDateTime;
		}

		public void setPlaybackSource(String playbackSource) {
			this.playbackSource = playbackSource;
		}

		public void setRouteCondition(String routeCondition) {
			this.routeCondition = routeCondition;
		}
		public String getName() {
			return name;
		}

		public String getCode() {
			return code;
		}

		public String getPoi_orig() {
			return poiOrig;
		}

		public String getPrice() {
			return price;
		}

		public String getAmount() {
			return amount;
		}

		public String getPerson() {
			return person;
		}

		public String getNear_name() {
			return nearName;
		}

		public String getNearby() {
			return nearby;
		}

		public String getCategory() {
			return category;
		}

		@NonNull
		public ResultLocation getResultLocation() {
			if (this.resultLocation == null) {
				return new ResultLocation();
			} else {
				return this.resultLocation;
			}
		}

		/**
		 * Like getResultLocation, a missing date-time yields a new instance that is not stored.
		 */
		@NonNull
		public ResultDateTime getResultDateTime() {
			if (this.resultDateTime == null) {
				return new ResultDateTime();
			}
			return this.resultDateTime;
		}

		public String getAirline() {
			return airline;
		}

		public void setAirline(String airline) {
			this.airline = airline;
		}

		public String getSinger() {
			return singer;
		}

		public void setSinger(String singer) {
			this.singer = singer;
		}

		public String getSong() {
			return song;
		}

		public void setSong(String song) {
			this.song = song;
		}

		public String getActor() {
			return actor;
		}

		public void setActor(String actor) {
			this.actor = actor;
		}

		public String getDirector() {
			return director;
		}

		public void setDirector(String director) {
			this.director = director;
		}

		public String getTheatre() {
			return theatre;
		}

		public void setTheatre(String theatre) {
			this.theatre = theatre;
		}

		public String getTopic() {
			return topic;
		}

		public void setTopic(String topic) {
			this.topic = topic;
		}

		public String getModifier() {
			return modifier;
		}

		public void setModifier(String modifier) {
			this.modifier = modifier;
		}

		public String getProgram() {
			return program;
		}

		public String getPlaybackSource() {
			return playbackSource;
		}

		public String getSerial() {
			return serial;
		}

		public void setSerial(String serial) {
			this.serial = serial;
		}

		public void setIntType(String intType) {
			this.intType = intType;
		}

		public String getIntType() {
			return intType;
		}

		public String getSpecial() {
			return special;
		}

		public void setSpecial(String special) {
			this.special = special;
		}

		public String getNaviInfo() {
			return naviInfo;
		}

		public void setNaviInfo(String naviInfo) {
			this.naviInfo = naviInfo;
		}

		public String getTele_operator() {
			return teleOperator;
		}

		public void setTele_operator(String teleOperator) {
			this.teleOperator = teleOperator;
		}

		/**
		 * Maps null to "" so callers can compare it without a null check.
		 */
		@NonNull
		public String getRouteCondition() {
			return routeCondition == null ? "" : routeCondition;
		}

		public String getTail_num() {
			return tailNum;
		}

		public void setTail_num(String tailNum) {
			this.tailNum = tailNum;
		}

		public String getHead_num() {
			return headNum;
		}

		public void setHead_num(String headNum) {
			this.headNum = headNum;
		}
	}

	/**
	 * The date and time slots of an intent, each taken from the node's text.
	 */
	public static class ResultDateTime {
		public String dateOrig;
		public String date;
		public String time;

		@NonNull
		public static ResultDateTime parseFromXml(@Nullable NodeList nodeList) {
			final ResultDateTime resultDateTime = new ResultDateTime();
			if (nodeList == null) {
				return resultDateTime;
			}
			for (int i = 0; i < nodeList.getLength(); i++) {
				final Node node = nodeList.item(i);
				String nodeName = node.getNodeName().toLowerCase();
				//noinspection SwitchIntDef
				switch (nodeName) {
					case "date_orig":
						resultDateTime.dateOrig = node.getTextContent();
						break;
					case "date":
						resultDateTime.date = node.getTextContent();
						break;
					case "time_orig":
						node.getTextContent();
						break;
					case "time":
						resultDateTime.time = node.getTextContent();
						break;
					default:
						if (!"#text".equalsIgnoreCase(nodeName))
							L.e(TAG, "unknown ResultDateTime Node TAG: " + nodeName + "=" + node.getTextContent());
				}
			}

			return resultDateTime;
		}

		public String getDate_orig() {
			return dateOrig;
		}

		public void setDate_orig(String dateOrig) {
			this.dateOrig = dateOrig;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public void setTime_orig(String timeOrig) {
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}
	}

	/**
	 * The administrative parts of a place plus a landmark. The _s fields come from their own XML
	 * tags and are kept apart from the full names.
	 */
	public static class ResultLocation {
		private String country;
		private String province;
		private String provinceS;
		private String city;
		private String cityS;
		private String area;
		private String areaS;
		private String landmark;

		/**
		 * The location must not be null; parseFromJsonDocument creates one before calling this.
		 */
		public static String assignLandmark(ResultLocation resultLocation, String landmark) {
			resultLocation.landmark = landmark;
			return landmark;
		}

		/**
		 * A null list gives an empty location; repeated tags overwrite earlier values.
		 */
		@NonNull
		public static ResultLocation parseFromXml(@Nullable NodeList nodeList) {
			final ResultLocation resultLocation = new ResultLocation();
			if (nodeList == null) {
				return resultLocation;
			}
			for (int i = 0; i < nodeList.getLength(); i++) {
				final Node node = nodeList.item(i);
				String nodeName = node.getNodeName().toLowerCase();
				//noinspection SwitchIntDef
				switch (nodeName) {
					case "country":
						resultLocation.country = node.getTextContent();
						break;
					case "province":
						resultLocation.province = node.getTextContent();
						break;
					case "province_s":
						resultLocation.provinceS = node.getTextContent();
						break;
					case "city":
						resultLocation.city = node.getTextContent();
						break;
					case "city_s":
						resultLocation.cityS = node.getTextContent();
						break;
					case "area":
						resultLocation.area = node.getTextContent();
						break;
					case "area_s":
						resultLocation.areaS = node.getTextContent();
						break;
					case "landmark":
						resultLocation.landmark = node.getTextContent();
						break;
					default:
						if (!"#text".equalsIgnoreCase(nodeName))
							L.e(TAG, "unknown ResultLocation Node TAG: " + nodeName + "=" + node.getTextContent());
				}
			}

			return resultLocation;
		}

		public String getCountry() {
			return country;
		}

		public void setCountry(String country) {
			this.country = country;
		}

		public String getProvince() {
			return province;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public String getProvince_s() {
			return provinceS;
		}

		public void setProvince_s(String provinceS) {
			this.provinceS = provinceS;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getCity_s() {
			return cityS;
		}

		public void setCity_s(String cityS) {
			this.cityS = cityS;
		}

		public String getArea() {
			return area;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public String getArea_s() {
			return areaS;
		}

		public void setArea_s(String areaS) {
			this.areaS = areaS;
		}

		public String getLandmark() {
			return landmark;
		}

		public void setLandmark(String landmark) {
			this.landmark = landmark;
		}
	}

	/**
	 * Joins the date and time attributes. With date "D" and time "T" the result is "D T", with
	 * only one of them just that one, and with neither "". A null node also gives "".
	 */
	@NonNull
	private static String joinDateTime(final Node node) {
		final Element element = (Element) node;
		if (element != null) {
			final StringBuilder dateTime = new StringBuilder();
			if (element.hasAttribute("date")) {
				dateTime.append(element.getAttribute("date"));
				// The space is added only when both attributes exist, so a lone date or time has
				// no stray separator.
				if (element.hasAttribute("time")) {
					dateTime.append(" ");
					dateTime.append(element.getAttribute("time"));
				}
			} else if (element.hasAttribute("time")) {
				dateTime.append(element.getAttribute("time"));
			}

			return dateTime.toString();
		}

		return "";
	}

	/**
	 * 当协议返回关键点为 datetime 时，需要拼接 date 和 time 两个属性
	 *
	 * @param node 带 date/time 属性的节点
	 */
	public static String readDateTime(final Node node) {
		return joinDateTime(node);
	}

	// 在子节点中查找第一个拼接结果非空的 datetime 节点
	public static String findDateTime(final NodeList parent) {
		// Stays "" when the list is null or no datetime child gives a non-empty result.
		String dateTime = "";
		if (parent != null) {
			for (int i = 0; i < parent.getLength(); i++) {
				Node child = parent.item(i);
				if ("datetime".equalsIgnoreCase(child.getNodeName())) {
					dateTime = joinDateTime(child);
					// An empty join does not stop the search, so a later datetime child with
					// attributes can still supply the value.
					if (dateTime.length() > 0) {
						break;
					}
				}
			}
		}

		return dateTime;
	}

	/**
	 * Returns a new empty BIZ_Result, not stored, when the reply had no biz_result.
	 */
	@NonNull
	public BIZ_Result getBiz_result() {
		if (bizResult == null) {
			return new BIZ_Result();
		}
		return bizResult;
	}

	public int getRc() {
		return rc;
	}

	public String getLanguage() {
		return language;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * Returns the cleaned text, or "" when none was parsed.
	 */
	@NonNull
	public String getRawText() {
		return rawText == null ? "" : rawText;
	}

	@NonNull
	public String getRealRawText() {
		return realRawText == null ? "" : realRawText;
	}

	public String getParsedText() {
		return parsedText;
	}

	@NonNull
	public ASR_Result getResult() {
		if (this.result == null) {
			return new ASR_Result();
		}
		return this.result;
	}

	/**
	 * Returns "" only when there is no result at all. A result whose focus was never set gives
	 * that null focus.
	 */
	@NonNull
	public String getFocus() {
		if (result == null) {
			return "";
		}
		return ASR_Result.focusOf(result);
	}

	/**
	 * True when the result object's intType or else the action's operation equals one of the four
	 * INT_TYPE values, ignoring case. An operation of "Exit" therefore counts. With no result it
	 * returns false.
	 */
	public boolean isInterruptType(){
		boolean result = false;
		if(this.result != null){
			final ResultObject resultObject = this.result.getResultObject();
			if(resultObject != null) {
				result = INT_TYPE_CLOSE.equalsIgnoreCase(resultObject.getIntType())
						|| INT_TYPE_BACK.equalsIgnoreCase(resultObject.getIntType())
						|| INT_TYPE_CANCEL.equalsIgnoreCase(resultObject.getIntType())
						|| INT_TYPE_EXIT.equalsIgnoreCase(resultObject.getIntType());
				// The action is checked only when the result object's intType does not already
				// match.
				if(result) return true;
			}
			final Action action = this.result.getAction();
			if(action != null) {
				result = INT_TYPE_CLOSE.equalsIgnoreCase(Action.operationOf(action))
						|| INT_TYPE_BACK.equalsIgnoreCase(Action.operationOf(action))
						|| INT_TYPE_CANCEL.equalsIgnoreCase(Action.operationOf(action))
						|| INT_TYPE_EXIT.equalsIgnoreCase(Action.operationOf(action));
				if (result) return true;
			}
		}
		return  result;
	}

	public void setASRError(long asrError) {
		this.asrError = asrError;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Sets only the cleaned text; realRawText keeps its earlier value.
	 */
	public void setRawText(String rawText) {
		this.rawText = rawText;
	}

	public void setParsedText(String parsedText) {
		this.parsedText = parsedText;
	}

	public void setResult(ASR_Result result) {
		this.result = result;
	}

	public void setBiz_result(BIZ_Result bizResult) {
		this.bizResult = bizResult;
	}

	public void setRc(int rc) {
		this.rc = rc;
	}

	/**
	 * Holds an arbitrary object for callers; this class never reads it.
	 */
	public void setCustomData(Object customData) {
		this.customData = customData;
	}

	public Object getCustomData() {
		return customData;
	}
}
