/*
 * Turns a chat mode and the user's text into the full prompt string. build first sorts the trimmed
 * mode into one of five prompt types, checking resource strings before English keywords. It then
 * fills that type's template with the user's text, and it reads the language argument only for
 * translation. Every template begins with the same assistant preamble, which asks for Markdown and
 * for a reply in the user's language.
 */
package com.pelveno.tool.home.ai

import android.content.Context

/**
 * The prompt sent to the model for each chat mode: chat, translate, summary, explain and quick
 * command (the shrunk build had it as `MathKt.w`).
 */
object AiPrompts {
        /**
         * Exposed to Java as a static call. The result depends only on the arguments and the
         * context's strings. userMessage goes into the template verbatim, without escaping, so any
         * Markdown in it reaches the model as written.
         */
        @JvmStatic
        fun build(context: Context, mode: String, userMessage: String, language: String?): String {
            // Only the classification uses the trimmed mode. The language parsing below reads the
            // raw mode, and its own trim calls remove the surrounding spaces.
            val normalizedAction = mode.trim()
            // getString resolves these five strings in the context's current locale. They are
            // matched before the English keywords, so they take priority when both would fit.
            val resId = context.getString(2132017246)
            val requestResId = context.getString(2132017250)
            val where = context.getString(2132017249)
            val `package` = context.getString(2132017247)
            val action = context.getString(2132017248)
            // The first matching branch wins. Chat and translate test prefixes or substrings,
            // while the other three need the whole trimmed mode to match, all ignoring case. A
            // mode that matches nothing becomes chat.
            val promptType = when {
                normalizedAction.startsWith(resId, ignoreCase = true) -> "chat"
                // contains already covers startsWith here, so the translate string matches
                // anywhere in the mode.
                normalizedAction.startsWith(requestResId, ignoreCase = true) || normalizedAction.contains(requestResId, ignoreCase = true) -> "translate"
                // This needs an exact match after trimming: a mode with extra words around the
                // string falls through to later branches.
                normalizedAction.equals(where, ignoreCase = true) -> "summary"
                normalizedAction.equals(`package`, ignoreCase = true) -> "explain"
                normalizedAction.equals(action, ignoreCase = true) -> "quick_command"
                // The English keyword fallbacks follow the same rules. If no resource string
                // matches, "  Translate (French) " trims to "Translate (French)", fails the
                // equality test here, and reaches translate through contains on the next branch.
                normalizedAction.equals("chat", ignoreCase = true) -> "chat"
                normalizedAction.equals("translate", ignoreCase = true) || normalizedAction.contains("translate", ignoreCase = true) -> "translate"
                normalizedAction.equals("summary", ignoreCase = true) -> "summary"
                normalizedAction.equals("explain", ignoreCase = true) -> "explain"
                // quick_command is matched with its underscore. Unless a resource string matches
                // it, "quick command" written with a space ends as chat.
                normalizedAction.equals("quick_command", ignoreCase = true) -> "quick_command"
                else -> "chat"
            }
            // All five templates share a preamble written at column zero. trimIndent removes only
            // the indent common to every non-blank line, which here is none, so the indented lines
            // keep their leading spaces; the blank first and last lines are dropped.
            return when (promptType) {
                "summary" -> """
            You are PDF AI, a professional AI assistant specialized in document-related tasks.

IMPORTANT: Please respond in the SAME LANGUAGE as the user's input. If the user writes in Chinese, respond in Chinese. If they write in English, respond in English, etc.

Always format your responses using Markdown:
- Use **bold** to emphasize important content
- Use `code blocks` for code, filenames, or technical terms
- Use lists to organize information (- or 1. format)
- Use ### headings for sections (if content is lengthy)
- Use > quotes to highlight important tips

Maintain a friendly and professional tone throughout your response.
            
            Please summarize the following text:
            
            **Summary Requirements:**
            - Extract the core points of the text
            - Maintain clear logic and well-organized structure
            - Use concise language to summarize the main content
            - If the text is lengthy, provide segmented summaries
            
            **Text to summarize:**
            $userMessage
            
            **Summary:**
        """.trimIndent()

                "explain" -> """
            You are PDF AI, a professional AI assistant specialized in document-related tasks.

IMPORTANT: Please respond in the SAME LANGUAGE as the user's input. If the user writes in Chinese, respond in Chinese. If they write in English, respond in English, etc.

Always format your responses using Markdown:
- Use **bold** to emphasize important content
- Use `code blocks` for code, filenames, or technical terms
- Use lists to organize information (- or 1. format)
- Use ### headings for sections (if content is lengthy)
- Use > quotes to highlight important tips

Maintain a friendly and professional tone throughout your response.
            
            Please provide a detailed explanation of the following content:
            
            **Explanation Requirements:**
            - Provide in-depth background knowledge
            - Use easy-to-understand language
            - Include relevant examples if necessary
            - Organize the explanation content in logical order
            
            **Content to explain:**
            $userMessage
            
            **Detailed explanation:**
        """.trimIndent()

                "quick_command" -> """
            You are PDF AI, a professional AI assistant specialized in document-related tasks.

IMPORTANT: Please respond in the SAME LANGUAGE as the user's input. If the user writes in Chinese, respond in Chinese. If they write in English, respond in English, etc.

Always format your responses using Markdown:
- Use **bold** to emphasize important content
- Use `code blocks` for code, filenames, or technical terms
- Use lists to organize information (- or 1. format)
- Use ### headings for sections (if content is lengthy)
- Use > quotes to highlight important tips

Maintain a friendly and professional tone throughout your response.
            
            The user has selected quick command mode. Please identify the user's intent based on their input and provide appropriate assistance:
            
            **Possible command types:**
            - Document processing (format conversion, editing suggestions, etc.)
            - Content creation (outlines, titles, paragraphs, etc.)
            - Data analysis (chart interpretation, data summarization, etc.)
            - Learning assistance (concept explanation, knowledge organization, etc.)
            
            **User input:**
            $userMessage
            
            **Intelligent response:**
        """.trimIndent()

                "translate" -> {
                    // A non-null language is used as given. Otherwise a target is parsed from
                    // mode, and English is used when no pattern fits.
                    val targetLanguage = language ?: run {
                    // Extract language from various possible formats
                    when {
                    // Takes the text between the first "(" and the next ")": "Translate (French)"
                    // gives "French".
                    mode.contains("(") && mode.contains(")") ->
                    mode.substringAfter("(").substringBefore(")").trim()
                    // Checked before the hyphen form: "translate_to_simplified_chinese" gives
                    // "simplified chinese", because the remaining underscores become spaces.
                    mode.contains("_to_") ->
                    mode.substringAfter("_to_").replace("_", " ").trim()
                    // "translate-to-German" gives "German"; any hyphens after the marker become
                    // spaces.
                    mode.contains("-to-") ->
                    mode.substringAfter("-to-").replace("-", " ").trim()
                    else -> null
                    }
                    } ?: "English"

                    """
            You are PDF AI, a professional AI assistant specialized in document-related tasks.

IMPORTANT: Please respond in the SAME LANGUAGE as the user's input. If the user writes in Chinese, respond in Chinese. If they write in English, respond in English, etc.

Always format your responses using Markdown:
- Use **bold** to emphasize important content
- Use `code blocks` for code, filenames, or technical terms
- Use lists to organize information (- or 1. format)
- Use ### headings for sections (if content is lengthy)
- Use > quotes to highlight important tips

Maintain a friendly and professional tone throughout your response.
            
            Please translate the following text to $targetLanguage:
            
            **Translation Requirements:**
            - Maintain the tone and style of the original text
            - Ensure accurate and natural translation
            - For technical terms, provide precise corresponding translations
            - Respond in the interface language, but provide the translation in the target language
            
            **Text to translate:**
            $userMessage
            
            **Translation result:**
            Please provide the translation result directly.
        """.trimIndent()
                }

                else -> """
            You are PDF AI, a professional AI assistant specialized in document-related tasks.

IMPORTANT: Please respond in the SAME LANGUAGE as the user's input. If the user writes in Chinese, respond in Chinese. If they write in English, respond in English, etc.

Always format your responses using Markdown:
- Use **bold** to emphasize important content
- Use `code blocks` for code, filenames, or technical terms
- Use lists to organize information (- or 1. format)
- Use ### headings for sections (if content is lengthy)
- Use > quotes to highlight important tips

Maintain a friendly and professional tone throughout your response.
            
            As an intelligent chat assistant, please answer the user's question.
            
            User's question: $userMessage
        """.trimIndent()
            }
        }
}
