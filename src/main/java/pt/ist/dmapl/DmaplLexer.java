package pt.ist.dmapl;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.CharStream;
import org.antlr.runtime.DFA;
import org.antlr.runtime.EarlyExitException;
import org.antlr.runtime.Lexer;
import org.antlr.runtime.MismatchedSetException;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.Token;

public class DmaplLexer extends Lexer {
    public static final int CHANGE_RELATION_RULE = 9;

    public static final int CONSTRAINT_LITERAL = 30;

    public static final int GRANTOR = 21;

    public static final int EOF = -1;

    public static final int RELATION_NAME = 15;

    public static final int REMOVE_RELATION_RULE = 27;

    public static final int DELEG = 25;

    public static final int TARGET_ANNOTATION = 10;

    public static final int ANNOTATION_LITERAL = 29;

    public static final int IDENTIFIER = 28;

    public static final int VALID = 23;

    public static final int T38 = 38;

    public static final int T37 = 37;

    public static final int T39 = 39;

    public static final int COMMENT = 33;

    public static final int T36 = 36;

    public static final int TARGET_RELATION = 11;

    public static final int T35 = 35;

    public static final int ADD_RELATION_RULE = 26;

    public static final int SUBJECT_ROLE = 7;

    public static final int CLASS_NAME = 13;

    public static final int LINE_COMMENT = 34;

    public static final int GRANTEE = 22;

    public static final int AMP_RULE = 20;

    public static final int ALLOW = 4;

    public static final int NUMBER = 31;

    public static final int T49 = 49;

    public static final int ARG_LIST = 16;

    public static final int T48 = 48;

    public static final int TICKET_DECL = 18;

    public static final int T43 = 43;

    public static final int Tokens = 58;

    public static final int T42 = 42;

    public static final int T41 = 41;

    public static final int T40 = 40;

    public static final int T47 = 47;

    public static final int T46 = 46;

    public static final int T45 = 45;

    public static final int METHOD_NAME = 14;

    public static final int T44 = 44;

    public static final int TARGET_METHOD = 8;

    public static final int DENY = 5;

    public static final int WS = 32;

    public static final int T50 = 50;

    public static final int TICKET_INV = 19;

    public static final int SUBJECT_USER = 6;

    public static final int TICKET_ARG_LIST = 17;

    public static final int T52 = 52;

    public static final int T51 = 51;

    public static final int T54 = 54;

    public static final int CONSTRAINT = 12;

    public static final int T53 = 53;

    public static final int T56 = 56;

    public static final int T55 = 55;

    public static final int HOPS = 24;

    public static final int T57 = 57;

    public DmaplLexer() {
		;
	}

	public DmaplLexer(CharStream input) {
		super(input);
	}

	public String getGrammarFileName() {
		return "/Users/devuser/IST/LEIC/Chairs/5/thesis/code/dmapl/src/antlr/Dmapl.g";
	}

	public final void mT35() throws RecognitionException {
		try {
			int _type35 = T35;

			match(58);

			type = _type35;
		} finally {
		}
	}

	public final void mT36() throws RecognitionException {
		try {
			int _type36 = T36;

			match("allow");

			type = _type36;
		} finally {
		}
	}

	public final void mT37() throws RecognitionException {
		try {
			int _type37 = T37;

			match("to");

			type = _type37;
		} finally {
		}
	}

	public final void mT38() throws RecognitionException {
		try {
			int _type38 = T38;

			match("change");

			type = _type38;
		} finally {
		}
	}

	public final void mT39() throws RecognitionException {
		try {
			int _type39 = T39;

			match("relation");

			type = _type39;
		} finally {
		}
	}

	public final void mT40() throws RecognitionException {
		try {
			int _type40 = T40;

			match("add-to");

			type = _type40;
		} finally {
		}
	}

	public final void mT41() throws RecognitionException {
		try {
			int _type41 = T41;

			match("remove-from");

			type = _type41;
		} finally {
		}
	}

	public final void mT42() throws RecognitionException {
		try {
			int _type42 = T42;

			match("deny");

			type = _type42;
		} finally {
		}
	}

	public final void mT43() throws RecognitionException {
		try {
			int _type43 = T43;

			match("delegation");

			type = _type43;
		} finally {
		}
	}

	public final void mT44() throws RecognitionException {
		try {
			int _type44 = T44;

			match("of");

			type = _type44;
		} finally {
		}
	}

	public final void mT45() throws RecognitionException {
		try {
			int _type45 = T45;

			match("role");

			type = _type45;
		} finally {
		}
	}

	public final void mT46() throws RecognitionException {
		try {
			int _type46 = T46;

			match("user");

			type = _type46;
		} finally {
		}
	}

	public final void mT47() throws RecognitionException {
		try {
			int _type47 = T47;

			match(46);

			type = _type47;
		} finally {
		}
	}

	public final void mT48() throws RecognitionException {
		try {
			int _type48 = T48;

			match(40);

			type = _type48;
		} finally {
		}
	}

	public final void mT49() throws RecognitionException {
		try {
			int _type49 = T49;

			match(44);

			type = _type49;
		} finally {
		}
	}

	public final void mT50() throws RecognitionException {
		try {
			int _type50 = T50;

			match(41);

			type = _type50;
		} finally {
		}
	}

	public final void mT51() throws RecognitionException {
		try {
			int _type51 = T51;

			match("where");

			type = _type51;
		} finally {
		}
	}

	public final void mT52() throws RecognitionException {
		try {
			int _type52 = T52;

			match("ticket");

			type = _type52;
		} finally {
		}
	}

	public final void mT53() throws RecognitionException {
		try {
			int _type53 = T53;

			match("on");

			type = _type53;
		} finally {
		}
	}

	public final void mT54() throws RecognitionException {
		try {
			int _type54 = T54;

			match("give");

			type = _type54;
		} finally {
		}
	}

	public final void mT55() throws RecognitionException {
		try {
			int _type55 = T55;

			match("grantor");

			type = _type55;
		} finally {
		}
	}

	public final void mT56() throws RecognitionException {
		try {
			int _type56 = T56;

			match("grantee");

			type = _type56;
		} finally {
		}
	}

	public final void mT57() throws RecognitionException {
		try {
			int _type57 = T57;

			match("valid");

			type = _type57;
		} finally {
		}
	}

	public final void mCONSTRAINT_LITERAL() throws RecognitionException {
		try {
			int _type30 = CONSTRAINT_LITERAL;

			match('{');
			loop5: do {
				int alt5 = 2;
				int LA5_0 = input.LA(1);

				if (LA5_0 == '}') {
					alt5 = 2;
				} else if ((LA5_0 >= 0 && LA5_0 <= '|')
						|| (LA5_0 >= '~' && LA5_0 <= '\uFFFE')) {
					alt5 = 1;
				}

				switch (alt5) {
				case 1:
					matchAny();

					break;

				default:
					break loop5;
				}
			} while (true);

			match('}');

			type = _type30;
		} finally {
		}
	}

	public final void mANNOTATION_LITERAL() throws RecognitionException {
		try {
			int _type29 = ANNOTATION_LITERAL;

			match('@');
			mIDENTIFIER();
			loop6: do {
				int alt6 = 2;
				int LA6_0 = input.LA(1);

				if (LA6_0 == '.') {
					alt6 = 1;
				}

				switch (alt6) {
				case 1:
					match('.');
					mIDENTIFIER();

					break;

				default:
					break loop6;
				}
			} while (true);

			type = _type29;
		} finally {
		}
	}

	public final void mNUMBER() throws RecognitionException {
		try {
			int _type31 = NUMBER;

			int cnt7 = 0;
			loop7: do {
				int alt7 = 2;
				int LA7_0 = input.LA(1);

				if (((LA7_0 >= '0' && LA7_0 <= '9'))) {
					alt7 = 1;
				}

				switch (alt7) {
				case 1:
					matchRange('0', '9');

					cnt7++;
					break;

				default:
					if (cnt7 >= 1)
						break loop7;
					EarlyExitException eee = new EarlyExitException(3, input);
					throw eee;
				}
			} while (true);

			type = _type31;
		} finally {
		}
	}

	public final void mIDENTIFIER() throws RecognitionException {
		try {
			int _type28 = IDENTIFIER;

			loop8: do {
				int alt8 = 5;
				switch (input.LA(1)) {
				case 'a':
				case 'b':
				case 'c':
				case 'd':
				case 'e':
				case 'f':
				case 'g':
				case 'h':
				case 'i':
				case 'j':
				case 'k':
				case 'l':
				case 'm':
				case 'n':
				case 'o':
				case 'p':
				case 'q':
				case 'r':
				case 's':
				case 't':
				case 'u':
				case 'v':
				case 'w':
				case 'x':
				case 'y':
				case 'z':
					alt8 = 1;
					break;
				case 'A':
				case 'B':
				case 'C':
				case 'D':
				case 'E':
				case 'F':
				case 'G':
				case 'H':
				case 'I':
				case 'J':
				case 'K':
				case 'L':
				case 'M':
				case 'N':
				case 'O':
				case 'P':
				case 'Q':
				case 'R':
				case 'S':
				case 'T':
				case 'U':
				case 'V':
				case 'W':
				case 'X':
				case 'Y':
				case 'Z':
					alt8 = 2;
					break;
				case '_':
					alt8 = 3;
					break;
				case '0':
				case '1':
				case '2':
				case '3':
				case '4':
				case '5':
				case '6':
				case '7':
				case '8':
				case '9':
					alt8 = 4;
					break;

				}

				switch (alt8) {
				case 1:
					matchRange('a', 'z');

					break;
				case 2:
					matchRange('A', 'Z');

					break;
				case 3:
					match('_');

					break;
				case 4:
					mNUMBER();

					break;

				default:
					break loop8;
				}
			} while (true);

			type = _type28;
		} finally {
		}
	}

	public final void mWS() throws RecognitionException {
		try {
			int _type32 = WS;

			int cnt9 = 0;
			loop9: do {
				int alt9 = 2;
				int LA9_0 = input.LA(1);

				if (((LA9_0 >= '\t' && LA9_0 <= '\n') || LA9_0 == '\r' || LA9_0 == ' ')) {
					alt9 = 1;
				}

				switch (alt9) {
				case 1:
					if ((input.LA(1) >= '\t' && input.LA(1) <= '\n')
							|| input.LA(1) == '\r' || input.LA(1) == ' ') {
						input.consume();

					} else {
						MismatchedSetException mse = new MismatchedSetException(
								null, input);
						recover(mse);
						throw mse;
					}

					cnt9++;
					break;

				default:
					if (cnt9 >= 1)
						break loop9;
					EarlyExitException eee = new EarlyExitException(5, input);
					throw eee;
				}
			} while (true);

			channel = Token.HIDDEN_CHANNEL;
			type = _type32;
		} finally {
		}
	}

	public final void mCOMMENT() throws RecognitionException {
		try {
			int _type33 = COMMENT;

			match("/*");

			loop10: do {
				int alt10 = 2;
				int LA10_0 = input.LA(1);

				if (LA10_0 == '*') {
					int LA10_1 = input.LA(2);

					if (LA10_1 == '/') {
						alt10 = 2;
					} else if (((LA10_1 >= '\u0000' && LA10_1 <= '.') || (LA10_1 >= '0' && LA10_1 <= '\uFFFE'))) {
						alt10 = 1;
					}

				} else if (((LA10_0 >= '\u0000' && LA10_0 <= ')') || (LA10_0 >= '+' && LA10_0 <= '\uFFFE'))) {
					alt10 = 1;
				}

				switch (alt10) {
				case 1:
					matchAny();

					break;

				default:
					break loop10;
				}
			} while (true);

			match("*/");

			channel = Token.HIDDEN_CHANNEL;
			type = _type33;
		} finally {
		}
	}

	public final void mLINE_COMMENT() throws RecognitionException {
		try {
			int _type34 = LINE_COMMENT;

			match("//");

			loop11: do {
				int alt11 = 2;
				int LA11_0 = input.LA(1);

				if (((LA11_0 >= '\u0000' && LA11_0 <= '\t')
						|| (LA11_0 >= '\u000B' && LA11_0 <= '\f') || (LA11_0 >= '\u000E' && LA11_0 <= '\uFFFE'))) {
					alt11 = 1;
				}

				switch (alt11) {
				case 1:
					if ((input.LA(1) >= '\u0000' && input.LA(1) <= '\t')
							|| (input.LA(1) >= '\u000B' && input.LA(1) <= '\f')
							|| (input.LA(1) >= '\u000E' && input.LA(1) <= '\uFFFE')) {
						input.consume();

					} else {
						MismatchedSetException mse = new MismatchedSetException(
								null, input);
						recover(mse);
						throw mse;
					}

					break;

				default:
					break loop11;
				}
			} while (true);

			int alt12 = 2;
			int LA12_0 = input.LA(1);

			if (LA12_0 == '\r') {
				alt12 = 1;
			}
			switch (alt12) {
			case 1:
				match('\r');

				break;

			}

			match('\n');

			channel = Token.HIDDEN_CHANNEL;
			type = _type34;
		} finally {
		}
	}

	public void mTokens() throws RecognitionException {
		int alt13 = 30;
		alt13 = dfa9.predict(input);
		switch (alt13) {
		case 1:

			mT35();

			break;
		case 2:

			mT36();

			break;
		case 3:

			mT37();

			break;
		case 4:

			mT38();

			break;
		case 5:

			mT39();

			break;
		case 6:

			mT40();

			break;
		case 7:

			mT41();

			break;
		case 8:

			mT42();

			break;
		case 9:

			mT43();

			break;
		case 10:

			mT44();

			break;
		case 11:

			mT45();

			break;
		case 12:

			mT46();

			break;
		case 13:

			mT47();

			break;
		case 14:

			mT48();

			break;
		case 15:

			mT49();

			break;
		case 16:

			mT50();

			break;
		case 17:

			mT51();

			break;
		case 18:

			mT52();

			break;
		case 19:

			mT53();

			break;
		case 20:

			mT54();

			break;
		case 21:

			mT55();

			break;
		case 22:

			mT56();

			break;
		case 23:

			mT57();

			break;
		case 24:

			mCONSTRAINT_LITERAL();

			break;
		case 25:

			mANNOTATION_LITERAL();

			break;
		case 26:

			mNUMBER();

			break;
		case 27:

			mIDENTIFIER();

			break;
		case 28:

			mWS();

			break;
		case 29:

			mCOMMENT();

			break;
		case 30:

			mLINE_COMMENT();

			break;

		}

	}

	protected DFA9 dfa9 = new DFA9(this);

	static final String DFA9_eotS = "\u0001\u0013\u0001\uffff\u0007\u0013\u0004\uffff\u0003\u0013\u0002\uffff\u0001%\u0003\uffff\u0003\u0013\u0001+\u0004\u0013\u00012\u00013\u0005\u0013\u0003\uffff\u0003\u0013\u0001\uffff\u0006\u0013\u0002\uffff\u0006\u0013\u0001\uffff\u0004\u0013\u0001L\u0001\u0013\u0001N\u0001O\u0002\u0013\u0001R\u0001\u0013\u0001T\u0004\u0013\u0001\uffff\u0001\u0013\u0002\uffff\u0001Z\u0001\u0013\u0001\uffff\u0001]\u0001\uffff\u0001^\u0001_\u0003\u0013\u0001\uffff\u0002\u0013\u0003\uffff\u0001\u0013\u0001\uffff\u0001\u0013\u0001g\u0001h\u0001i\u0001\u0013\u0003\uffff\u0001\u0013\u0001l\u0001\uffff";
	static final String DFA9_eofS = "m\uffff";
	static final String DFA9_minS = "\u0001\t\u0001\uffff\u0001d\u0001i\u0001h\u0002e\u0001f\u0001s\u0004\uffff\u0001h\u0001i\u0001a\u0002\uffff\u00010\u0002\uffff\u0001*\u0001l\u0001d\u0001c\u00010\u0001a\u0003l\u00020\u0002e\u0001a\u0001v\u0001l\u0003\uffff\u0001o\u0001-\u0001k\u0001\uffff\u0001n\u0001a\u0001o\u0002e\u0001y\u0002\uffff\u0002r\u0001n\u0001e\u0001i\u0001w\u0001\uffff\u0001e\u0001g\u0001t\u0001v\u00010\u0001g\u00020\u0001e\u0001t\u00010\u0001d\u00010\u0001t\u0001e\u0001i\u0001e\u0001\uffff\u0001a\u0002\uffff\u00010\u0001e\u0001\uffff\u00010\u0001\uffff\u00020\u0001o\u0001-\u0001t\u0001\uffff\u0001r\u0001e\u0003\uffff\u0001n\u0001\uffff\u0001i\u00030\u0001o\u0003\uffff\u0001n\u00010\u0001\uffff";
	static final String DFA9_maxS = "\u0001{\u0001\uffff\u0001l\u0001o\u0001h\u0001o\u0001e\u0001n\u0001s\u0004\uffff\u0001h\u0001r\u0001a\u0002\uffff\u0001z\u0002\uffff\u0001/\u0001l\u0001d\u0001c\u0001z\u0001a\u0001m\u0001l\u0001n\u0002z\u0002e\u0001a\u0001v\u0001l\u0003\uffff\u0001o\u0001-\u0001k\u0001\uffff\u0001n\u0001a\u0001o\u0002e\u0001y\u0002\uffff\u0002r\u0001n\u0001e\u0001i\u0001w\u0001\uffff\u0001e\u0001g\u0001t\u0001v\u0001z\u0001g\u0002z\u0001e\u0001t\u0001z\u0001d\u0001z\u0001t\u0001e\u0001i\u0001e\u0001\uffff\u0001a\u0002\uffff\u0001z\u0001o\u0001\uffff\u0001z\u0001\uffff\u0002z\u0001o\u0001-\u0001t\u0001\uffff\u0001r\u0001e\u0003\uffff\u0001n\u0001\uffff\u0001i\u0003z\u0001o\u0003\uffff\u0001n\u0001z\u0001\uffff";
	static final String DFA9_acceptS = "\u0001\uffff\u0001\u0001\u0007\uffff\u0001\r\u0001\u000e\u0001\u000f\u0001\u0010\u0003\uffff\u0001\u0018\u0001\u0019\u0001\uffff\u0001\u001b\u0001\u001c\u0010\uffff\u0001\u001a\u0001\u001d\u0001\u001e\u0003\uffff\u0001\u0003\u0006\uffff\u0001\u0013\u0001\n\u0006\uffff\u0001\u0006\u0011\uffff\u0001\u000b\u0001\uffff\u0001\b\u0001\f\u0002\uffff\u0001\u0014\u0001\uffff\u0001\u0002\u0005\uffff\u0001\u0011\u0002\uffff\u0001\u0017\u0001\u0012\u0001\u0004\u0001\uffff\u0001\u0007\u0005\uffff\u0001\u0015\u0001\u0016\u0001\u0005\u0002\uffff\u0001\t";
	static final String DFA9_specialS = "m\uffff}>";
	static final String[] DFA9_transitionS = {
			"\u0002\u0014\u0002\uffff\u0001\u0014\u0012\uffff\u0001\u0014\u0007\uffff\u0001\n\u0001\f\u0002\uffff\u0001\u000b\u0001\uffff\u0001\t\u0001\u0015\n\u0012\u0001\u0001\u0005\uffff\u0001\u0011 \uffff\u0001\u0002\u0001\uffff\u0001\u0004\u0001\u0006\u0002\uffff\u0001\u000e\u0007\uffff\u0001\u0007\u0002\uffff\u0001\u0005\u0001\uffff\u0001\u0003\u0001\b\u0001\u000f\u0001\r\u0003\uffff\u0001\u0010",
			"",
			"\u0001\u0017\u0007\uffff\u0001\u0016",
			"\u0001\u0018\u0005\uffff\u0001\u0019",
			"\u0001\u001a",
			"\u0001\u001b\t\uffff\u0001\u001c",
			"\u0001\u001d",
			"\u0001\u001f\u0007\uffff\u0001\u001e",
			"\u0001 ",
			"",
			"",
			"",
			"",
			"\u0001!",
			"\u0001#\b\uffff\u0001\"",
			"\u0001$",
			"",
			"",
			"\n\u0012\u0007\uffff\u001a\u0013\u0004\uffff\u0001\u0013\u0001\uffff\u001a\u0013",
			"",
			"",
			"\u0001&\u0004\uffff\u0001'",
			"\u0001(",
			"\u0001)",
			"\u0001*",
			"\n\u0013\u0007\uffff\u001a\u0013\u0004\uffff\u0001\u0013\u0001\uffff\u001a\u0013",
			"\u0001,",
			"\u0001-\u0001.",
			"\u0001/",
			"\u00010\u0001\uffff\u00011",
			"\n\u0013\u0007\uffff\u001a\u0013\u0004\uffff\u0001\u0013\u0001\uffff\u001a\u0013",
			"\n\u0013\u0007\uffff\u001a\u0013\u0004\uffff\u0001\u0013\u0001\uffff\u001a\u0013",
			"\u00014",
			"\u00015",
			"\u00016",
			"\u00017",
			"\u00018",
			"",
			"",
			"",
			"\u00019",
			"\u0001:",
			"\u0001;",
			"",
			"\u0001<",
			"\u0001=",
			"\u0001>",
			"\u0001?",
			"\u0001@",
			"\u0001A",
			"",
			"",
			"\u0001B",
			"\u0001C",
			"\u0001D",
			"\u0001E",
			"\u0001F",
			"\u0001G",
			"",
			"\u0001H",
			"\u0001I",
			"\u0001J",
			"\u0001K",
			"\n\u0013\u0007\uffff\u001a\u0013\u0004\uffff\u0001\u0013\u0001\uffff\u001a\u0013",
			"\u0001M",
			"\n\u0013\u0007\uffff\u001a\u0013\u0004\uffff\u0001\u0013\u0001\uffff\u001a\u0013",
			"\n\u0013\u0007\uffff\u001a\u0013\u0004\uffff\u0001\u0013\u0001\uffff\u001a\u0013",
			"\u0001P",
			"\u0001Q",
			"\n\u0013\u0007\uffff\u001a\u0013\u0004\uffff\u0001\u0013\u0001\uffff\u001a\u0013",
			"\u0001S",
			"\n\u0013\u0007\uffff\u001a\u0013\u0004\uffff\u0001\u0013\u0001\uffff\u001a\u0013",
			"\u0001U",
			"\u0001V",
			"\u0001W",
			"\u0001X",
			"",
			"\u0001Y",
			"",
			"",
			"\n\u0013\u0007\uffff\u001a\u0013\u0004\uffff\u0001\u0013\u0001\uffff\u001a\u0013",
			"\u0001\\\t\uffff\u0001[",
			"",
			"\n\u0013\u0007\uffff\u001a\u0013\u0004\uffff\u0001\u0013\u0001\uffff\u001a\u0013",
			"",
			"\n\u0013\u0007\uffff\u001a\u0013\u0004\uffff\u0001\u0013\u0001\uffff\u001a\u0013",
			"\n\u0013\u0007\uffff\u001a\u0013\u0004\uffff\u0001\u0013\u0001\uffff\u001a\u0013",
			"\u0001`",
			"\u0001a",
			"\u0001b",
			"",
			"\u0001c",
			"\u0001d",
			"",
			"",
			"",
			"\u0001e",
			"",
			"\u0001f",
			"\n\u0013\u0007\uffff\u001a\u0013\u0004\uffff\u0001\u0013\u0001\uffff\u001a\u0013",
			"\n\u0013\u0007\uffff\u001a\u0013\u0004\uffff\u0001\u0013\u0001\uffff\u001a\u0013",
			"\n\u0013\u0007\uffff\u001a\u0013\u0004\uffff\u0001\u0013\u0001\uffff\u001a\u0013",
			"\u0001j",
			"",
			"",
			"",
			"\u0001k",
			"\n\u0013\u0007\uffff\u001a\u0013\u0004\uffff\u0001\u0013\u0001\uffff\u001a\u0013",
			""
	};

	static final short[] DFA9_eot = DFA
			.unpackEncodedString(DFA9_eotS);
	static final short[] DFA9_eof = DFA
			.unpackEncodedString(DFA9_eofS);
	static final char[] DFA9_min = DFA
			.unpackEncodedStringToUnsignedChars(DFA9_minS);
	static final char[] DFA9_max = DFA
			.unpackEncodedStringToUnsignedChars(DFA9_maxS);
	static final short[] DFA9_accept = DFA
			.unpackEncodedString(DFA9_acceptS);
	static final short[] DFA9_special = DFA
			.unpackEncodedString(DFA9_specialS);
	static final short[][] DFA9_transition;

	static {
		int numStates = DFA9_transitionS.length;
		DFA9_transition = new short[numStates][];
		for (int i = 0; i < numStates; i++) {
			DFA9_transition[i] = DFA.unpackEncodedString(DFA9_transitionS[i]);
		}
	}

	class DFA9 extends DFA {

		public DFA9(BaseRecognizer recognizer) {
			this.recognizer = recognizer;
			this.decisionNumber = 9;
			this.eot = DFA9_eot;
			this.eof = DFA9_eof;
			this.min = DFA9_min;
			this.max = DFA9_max;
			this.accept = DFA9_accept;
			this.special = DFA9_special;
			this.transition = DFA9_transition;
		}

		public String getDescription() {
			return "1:1: Tokens : ( T35 | T36 | T37 | T38 | T39 | T40 | T41 | T42 | T43 | T44 | T45 | T46 | T47 | T48 | T49 | T50 | T51 | T52 | T53 | T54 | T55 | T56 | T57 | CONSTRAINT_LITERAL | ANNOTATION_LITERAL | NUMBER | IDENTIFIER | WS | COMMENT | LINE_COMMENT );";
		}
	}

}
