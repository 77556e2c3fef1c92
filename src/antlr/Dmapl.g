grammar Dmapl;

options {
	output=AST;
	ASTLabelType=CommonTree;
}

tokens {
	ALLOW;
	DENY;
	SUBJECT_USER;
	SUBJECT_ROLE;
	TARGET_METHOD;
	CHANGE_RELATION_RULE;
	TARGET_ANNOTATION;
	TARGET_RELATION;
	CONSTRAINT;
	CLASS_NAME;
	METHOD_NAME;
	RELATION_NAME;
	ARG_LIST;
	TICKET_ARG_LIST;
	TICKET_DECL;
	TICKET_INV;
	AMP_RULE;
	GRANTOR;
	GRANTEE;
	VALID;
	HOPS;
	DELEG;
	ADD_RELATION_RULE;
	REMOVE_RELATION_RULE;
}

@header {
package pt.ist.dmapl;
}

@lexer::header {
package pt.ist.dmapl;
}

policy
	:	rule* EOF!
	;

rule
	:	changeRelationRule
	|	addRelationRule
	|	removeRelationRule
	|	posAuthRule
	|	negAuthRule
	|	delegRule
	|	ticketDecl
	|	amplificationRule
	;

changeRelationRule
	:	IDENTIFIER ':' 'allow' subject 'to' 'change' 'relation' relationName constraint?
		-> ^(CHANGE_RELATION_RULE IDENTIFIER subject ^(TARGET_RELATION relationName) constraint?)
	;

addRelationRule
	:	IDENTIFIER ':' 'allow' subject 'to' 'add-to' 'relation' relationName constraint?
		-> ^(ADD_RELATION_RULE IDENTIFIER subject ^(TARGET_RELATION relationName) constraint?)
	;

removeRelationRule
	:	IDENTIFIER ':' 'allow' subject 'to' 'remove-from' 'relation' relationName constraint?
		-> ^(REMOVE_RELATION_RULE IDENTIFIER subject ^(TARGET_RELATION relationName) constraint?)
	;

posAuthRule
	:	IDENTIFIER ':' 'allow' subject 'to' target constraint?
		-> ^(ALLOW IDENTIFIER subject target constraint?)
	;

negAuthRule
	:	IDENTIFIER ':' 'deny' subject 'to' target constraint?
		-> ^(DENY IDENTIFIER subject target constraint?)
	;

delegRule
	:	(name=IDENTIFIER ':')? 'allow' 'delegation' 'of' accessToken=IDENTIFIER grantor? grantee targetMethod? constraint? validity?
		-> ^(DELEG $name? $accessToken grantor? grantee targetMethod? constraint? validity?)
	;

subject
	:	'role' IDENTIFIER -> ^(SUBJECT_ROLE IDENTIFIER)
	|	'user' IDENTIFIER -> ^(SUBJECT_USER IDENTIFIER)
	;

target
	:	targetMethod
	|	targetAnnotation
	;

targetMethod
	:	className '.' methodName argumentList
		-> ^(TARGET_METHOD className methodName argumentList)
	;

argumentList
	:	'(' (IDENTIFIER IDENTIFIER (',' IDENTIFIER IDENTIFIER)*)? ')'
		-> ^(ARG_LIST IDENTIFIER*)
	;

targetAnnotation
	:	ANNOTATION_LITERAL -> ^(TARGET_ANNOTATION ANNOTATION_LITERAL)
	;

className
	:	IDENTIFIER ('.' IDENTIFIER)*
		-> ^(CLASS_NAME IDENTIFIER ('.' IDENTIFIER)*)
	;

relationName
	:	IDENTIFIER ('.' IDENTIFIER)*
		-> ^(RELATION_NAME IDENTIFIER ('.' IDENTIFIER)*)
	;

methodName
	:	IDENTIFIER -> ^(METHOD_NAME IDENTIFIER)
	;

constraint
	:	'where' CONSTRAINT_LITERAL -> ^(CONSTRAINT CONSTRAINT_LITERAL)
	;

ticketDecl
	:	'ticket' IDENTIFIER argumentList 'on' target constraint?
		-> ^(TICKET_DECL IDENTIFIER argumentList target constraint?)
	;

amplificationRule
	:	(IDENTIFIER ':')? subject? 'on' targetMethod 'give' ticketInvocation (',' ticketInvocation)*
		-> ^(AMP_RULE IDENTIFIER? targetMethod subject? ticketInvocation+)
	;

ticketInvocation
	:	name=IDENTIFIER '(' (args+=IDENTIFIER (',' args+=IDENTIFIER)*)? ')'
		-> ^(TICKET_INV $name ^(TICKET_ARG_LIST $args*))
	;

grantor
	:	'grantor' subject -> ^(GRANTOR subject)
	;

grantee
	:	'grantee' subject -> ^(GRANTEE subject)
	;

validity
	:	'valid' CONSTRAINT_LITERAL -> ^(VALID CONSTRAINT_LITERAL)
	;

CONSTRAINT_LITERAL
	:	'{' (options {greedy=false;} : .)* '}'
	;

ANNOTATION_LITERAL
	:	'@' IDENTIFIER ('.' IDENTIFIER)*
	;

NUMBER
	:	('0'..'9')+
	;

IDENTIFIER
	:	('a'..'z' | 'A'..'Z' | '_' | NUMBER)*
	;

WS
	:	(' ' | '\r' | '\t' | '\n')+ {$channel=HIDDEN;}
	;

COMMENT
	:	'/*' (options {greedy=false;} : .)* '*/' {$channel=HIDDEN;}
	;

LINE_COMMENT
	:	'//' ~('\n' | '\r')* '\r'? '\n' {$channel=HIDDEN;}
	;
